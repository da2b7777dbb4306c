/*
 * Declares two screen-level calls: lock with a reason string, and unlock.
 */
package com.cjj.sungocar.view;

public interface IBaseView {
    void LockScreen(String strReason);
    void UnlockScreen ();
}
