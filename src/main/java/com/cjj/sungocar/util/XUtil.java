package com.cjj.sungocar.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds one shared progress dialog for the whole app, so lock and unLock calls from different
 * screens all act on the same dialog.
 */
public class XUtil {

    private static AlertDialog adDialog = null;

    public static void lock(WeakReference<Context> context,String message) {
        lock(context,message,true);
    }

    /**
     * Dismisses the dialog if shown; the reference is cleared in either case, so the next lock
     * builds a new dialog.
     */
    public static void unLock() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
            adDialog = null;
        } else {
            adDialog = null;
        }
    }

    public static void lock(WeakReference<Context> context,String message,final boolean isCanCancel) {
        // A new dialog is built only when none is held, so calls before the next unLock reuse the
        // Context captured by the call that built it.
        if (adDialog == null) {
            adDialog = InitProgressDialog(context);
        }
        // Whether shown or not, the message and cancel flag are updated; show is called only when
        // the dialog is not already visible.
        if (adDialog.isShowing()) {
            adDialog.setMessage(message);
            adDialog.setCancelable(isCanCancel);
        } else {
            adDialog.setMessage(message);
            adDialog.setCancelable(isCanCancel);
            adDialog.show();
        }

    }
    protected static AlertDialog InitProgressDialog(WeakReference<Context> context) {
        ProgressDialog pdDialog;

        // The Context must still be alive here; the WeakReference is read once and the dialog
        // keeps a strong reference to it.
        pdDialog = new ProgressDialog(context.get());

        return pdDialog;
    }


}
