/*
 * Base for activities: it tracks whether the page is between onResume and onPause, owns one
 * progress dialog per activity and wraps Intent-based navigation. Two static values are shared by
 * all activities: the application Context, which each onCreate sets again, and the local-data key,
 * created on first use. Until any subclass has run onCreate, getContext falls back to JKSystem's
 * context.
 */
package com.cjj.sungocar.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKProgressDialog;

import java.security.SecureRandom;

/**
 * 所有页面的基类: 页面跳转、锁屏等待框、前后台状态、全局Context和本地缓存数据的密钥
 */
public abstract class SCBaseActivity extends JKBaseActivity implements IBaseView {

    /**
     * 应用Context, 第一个页面创建时记下
     */
    private static Context m_Context;
    /**
     * 本地缓存数据(DesUtils)的密钥, 每次安装随机生成一次, 存在SharedPreferences
     */
    private static String tZXX;
    private static final String ZXX_PREFERENCES = "SCBase";
    private static final String ZXX_KEY = "ZXX";

    private JKProgressDialog m_ProgressDialog;
    private boolean bForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context, not the activity, so this static field does not keep a
        // finished page alive.
        m_Context = getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        bForeground = false;
    }

    /**
     * 应用Context(还没有页面创建时取当前应用)
     */
    public static Context getContext() {
        return m_Context != null ? m_Context : JKSystem.GetContext();
    }

    /**
     * 本地缓存数据的密钥(16位十六进制), 没有时生成并保存
     */
    public static synchronized String getZXX() {
        // Synchronized and cached in a static field, so the preferences read and any key
        // generation happen at most once per process, and concurrent first callers get the same
        // key.
        if (tZXX == null) {
            SharedPreferences preferences = getContext().getSharedPreferences(ZXX_PREFERENCES, Context.MODE_PRIVATE);
            String tKey = preferences.getString(ZXX_KEY, null);
            // A missing stored value, or one shorter than 8 characters, is replaced. The new key
            // is 8 random bytes written as 16 lowercase hex digits, e.g. byte -1 becomes 0xFF and
            // prints "ff".
            if (tKey == null || tKey.length() < 8) {
                byte[] aBytes = new byte[8];
                new SecureRandom().nextBytes(aBytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : aBytes) {
                    sb.append(String.format("%02x", b & 0xFF));
                }
                tKey = sb.toString();
                // commit writes synchronously, so the key is stored before getZXX returns it.
                preferences.edit().putString(ZXX_KEY, tKey).commit();
            }
            tZXX = tKey;
        }
        return tZXX;
    }

    /**
     * 页面是否不在前台
     */
    public boolean IsBackground() {
        return !bForeground;
    }

    /**
     * 显示不可取消的等待框, 已显示时只换文字
     */
    @Override
    public void LockScreen(String strReason) {
        if (m_ProgressDialog == null) {
            m_ProgressDialog = new JKProgressDialog(this);
        }
        m_ProgressDialog.setMessage(strReason);
        m_ProgressDialog.show();
    }

    /**
     * 关闭等待框
     */
    @Override
    public void UnlockScreen() {
        if (m_ProgressDialog != null) {
            m_ProgressDialog.dismiss();
        }
    }

    public void StartActivity(Class<?> cls) {
        StartActivity(cls, null);
    }

    /**
     * 打开页面
     *
     * @param cls  目标页面
     * @param data 携带数据, 可为null
     */
    public void StartActivity(Class<?> cls, Intent data) {
        // A passed Intent is reused with its target class overwritten, so any extras the caller
        // set are kept.
        Intent intent = data == null ? new Intent() : data;
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void StartActivityForResult(Class<?> cls, Intent data, int nRequestCode) {
        Intent intent = data == null ? new Intent() : data;
        intent.setClass(this, cls);
        startActivityForResult(intent, nRequestCode);
    }

    /**
     * 打开页面并关闭当前页面
     */
    public void ReplaceActivity(Class<?> cls) {
        StartActivity(cls);
        finish();
    }
}
