/*
 * Wraps the platform progress dialog so that it cannot be cancelled by the user, and so that show
 * and dismiss do nothing unless the owning activity is still alive. Both methods follow the same
 * guard sequence against the activity passed to the constructor.
 */
package com.dalbeto.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

public class JKProgressDialog extends ProgressDialog {

    /**
     * Kept so that show and dismiss can check whether the activity is finishing or destroyed
     * before they touch the window.
     */
    private Activity MainActivity;

    public JKProgressDialog(Activity context) {
        super(context);
        MainActivity = context;

        setCancelable(false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void show() {
        // The isShowing check makes repeated calls harmless: a second show while the dialog is
        // visible does nothing, and likewise for dismiss below.
        if (MainActivity != null && !MainActivity.isFinishing() && !this.isShowing()) {
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    if (!MainActivity.isDestroyed()) {
                        super.show();
                    }
                } catch (Exception e) {
                    super.show();
                }
            } else {
                super.show();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void dismiss() {
        if (MainActivity != null && !MainActivity.isFinishing() && this.isShowing()) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    if (!MainActivity.isDestroyed()) {
                        super.dismiss();
                    }
                } catch (Exception e) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        }
    }
}
