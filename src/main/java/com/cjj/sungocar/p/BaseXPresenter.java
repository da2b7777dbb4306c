/*
 * Gives XPresenter empty loadData and onDestroy bodies, so subclasses override only the ones they
 * need.
 */
package com.cjj.sungocar.p;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

public class BaseXPresenter implements XPresenter {
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void loadData() {

    }
}
