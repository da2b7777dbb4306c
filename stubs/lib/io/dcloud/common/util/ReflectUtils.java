// Stand-in for io.dcloud.common.util.ReflectUtils of the DCloud SDK, not the real SDK.
// Only getApplicationContext(): the running Application, read from
// android.app.ActivityThread.currentApplication() by reflection.
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
