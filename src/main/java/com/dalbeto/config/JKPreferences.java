/*
 * One private SharedPreferences file shared by the package through GetPreferences, which JKVersion
 * also uses.
 */
package com.dalbeto.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序的SharedPreferences存储
 */
public class JKPreferences
{
    private static final String PREFERENCES_NAME = "JKPreferences";

    static SharedPreferences GetPreferences()
    {
        return JKSystem.GetContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存一个字符串值
     */
    public static void SaveSharePersistent(String tKey, String tValue)
    {
        // apply updates the in-memory value at once and writes to disk asynchronously.
        GetPreferences().edit().putString(tKey, tValue).apply();
    }
}
