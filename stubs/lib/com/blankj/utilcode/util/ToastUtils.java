// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.ToastUtils (the served 1.30.7 needs androidx):
// showShort shows a short Toast on the main thread. The app never calls Utils.init, so the Application is
// found through android.app.ActivityThread.currentApplication() (reflection, as the real library falls
// back to).
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler m_Handler = new Handler(Looper.getMainLooper());
    private static Toast m_Toast;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        // The toast is always posted, even from the main thread, where the library shows it at
        // once.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Application app = GetApplication();
                if (app == null) {
                    return;
                }
                // 新提示替换还在显示的旧提示
                if (m_Toast != null) {
                    m_Toast.cancel();
                }
                m_Toast = Toast.makeText(app, text == null ? "null" : text, Toast.LENGTH_SHORT);
                m_Toast.show();
            }
        });
    }

    private static Application GetApplication() {
        try {
            Class<?> cActivityThread = Class.forName("android.app.ActivityThread");
            return (Application) cActivityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
