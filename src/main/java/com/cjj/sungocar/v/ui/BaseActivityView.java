/*
 * Declares the message display and lock/unlock calls that activity views implement.
 */
package com.cjj.sungocar.v.ui;

public interface BaseActivityView
{
    void show(String msg);

    void show(String msg,int time);

    void lock(String msg);

    void lock(String msg,boolean canBack);

    void unlock();



}
