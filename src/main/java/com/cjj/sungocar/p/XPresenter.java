/*
 * Presenter contract: loadData starts work, and as a lifecycle observer onDestroy runs when the
 * observed owner reaches ON_DESTROY.
 */
package com.cjj.sungocar.p;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

public interface XPresenter extends LifecycleObserver {

    void loadData();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NonNull LifecycleOwner owner);
}
