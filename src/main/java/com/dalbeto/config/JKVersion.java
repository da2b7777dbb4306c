/*
 * Tracks the app version across runs in the shared preferences file.
 */
package com.dalbeto.config;

/**
 * 版本记录
 */
public class JKVersion
{
    private static final String LAST_VERSION = "JKVERSION_LAST";

    /**
     * 取得上次运行时记录的版本号，并把本次的版本号记下
     *
     * @return 上次运行的版本号，第一次运行时为0
     */
    public static int GetLastVersion()
    {
        int nLast = JKPreferences.GetPreferences().getInt(LAST_VERSION, 0);
        // Read before write, so the previous value is returned; a second call in the same run
        // returns the current version.
        JKPreferences.GetPreferences().edit().putInt(LAST_VERSION, JKSystem.GetVersionCode()).apply();
        return nLast;
    }
}
