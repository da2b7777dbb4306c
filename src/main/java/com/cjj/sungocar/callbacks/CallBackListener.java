/*
 * Generic result callback: onGetData receives a result of type T, and onError receives an error of
 * type S.
 */
package com.cjj.sungocar.callbacks;

public interface CallBackListener<T, S> {
    void onGetData(T t);
    void onError(S s);
}
