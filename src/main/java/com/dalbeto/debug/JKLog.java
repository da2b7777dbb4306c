/*
 * Writes error-level messages under the fixed JKLog tag only after JKDebug has been activated;
 * String.valueOf prints a null message as "null".
 */
package com.dalbeto.debug;

import android.util.Log;

/**
 * 日志：调试开关打开后输出
 */
public class JKLog
{
    private static final String TAG = "JKLog";

    public static void ErrorLog(String tMessage)
    {
        if (JKDebug.IsActivation())
        {
            Log.e(TAG, String.valueOf(tMessage));
        }
    }
}
