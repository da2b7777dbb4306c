/*
 * Base activity that implements XActivityView's lock, unlock and toast calls by posting each to
 * the UI thread, so callers on any thread can use them. lock passes XUtil a weak reference to this
 * activity. addObserver attaches a new BaseXPresenter to the activity lifecycle.
 */
package com.cjj.sungocar.bases;

import android.content.Context;

import com.cjj.sungocar.p.BaseXPresenter;
import com.cjj.sungocar.util.XUtil;
import com.cjj.sungocar.v.ui.XActivityView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToast;

import java.lang.ref.WeakReference;

public  abstract class BaseAcitivity extends SCBaseActivity implements XActivityView {

    @Override
    public void lock(String messsage){
          // With only a message, the lock dialog is cancelable.
          lock(messsage,true);
    }

    @Override
    public void lock(final String messsage, final boolean isCancel){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XUtil.lock(new WeakReference<Context>(BaseAcitivity.this)
                        ,messsage,isCancel);
            }
        });
    }

    @Override
    public void unlock(){
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               XUtil.unLock();
           }
       });
    }

    @Override
    public void show(final String messsage, final int type){
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               JKToast.Show(messsage,type);
           }
       });

    }

    @Override
    public void show(String messsage) {
        // With only a message, the toast uses type 1.
        show( messsage,1);
    }

    @Override
    public void addObserver() {
        // Each call adds a new BaseXPresenter instance, so calling it twice registers two
        // observers.
        getLifecycle().addObserver(new BaseXPresenter());
    }

}
