/*
 * The contract for models that start a data load with getData and abort it with cancel.
 */
package com.cjj.sungocar.m;

public interface XModle<T> {
    void getData();
    void cancel();
}
