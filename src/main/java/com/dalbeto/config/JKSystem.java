/*
 * Static system helpers built on GetContext, which reaches the Application without a
 * caller-supplied Context, and on the current page from JKBaseActivity. They cover app version and
 * name, the soft keyboard, the clipboard, and status/navigation bar visibility.
 */
package com.dalbeto.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dalbeto.activity.JKBaseActivity;

/**
 * 系统信息与系统功能
 */
public class JKSystem
{
    /**
     * 取得Application：调用方都不传Context，所以从ActivityThread取当前进程的Application
     *
     * @return Application，取不到时返回当前页面的ApplicationContext或null
     */
    public static Context GetContext()
    {
        try
        {
            // currentApplication is static, so it is invoked with a null receiver through
            // reflection.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            // The instanceof check also covers a null result.
            if (app instanceof Context) return (Context) app;
        }
        catch (Exception e)
        {
            //取不到时改用当前页面
        }
        // Fallback when reflection fails or gives no Context; null when no page is current either.
        Activity a = JKBaseActivity.GetCurrentActivity();
        return a == null ? null : a.getApplicationContext();
    }

    /**
     * @return 本程序的版本号(versionCode)，取不到时返回0
     */
    @SuppressWarnings("deprecation")
    public static int GetVersionCode()
    {
        Context context = GetContext();
        try
        {
            // Flags 0 asks for basic package info only.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is deprecated on newer API levels, hence the suppression.
            return pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }

    /**
     * @return 本程序的名称
     */
    public static String GetApplicationName()
    {
        Context context = GetContext();
        ApplicationInfo ai = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, so it is converted here.
        return String.valueOf(context.getPackageManager().getApplicationLabel(ai));
    }

    /**
     * 关闭软键盘
     *
     * @param view 当前获得输入焦点的控件
     */
    public static void CloseKeyboard(View view)
    {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the window token, so any view attached to the window works, not only
        // the focused one.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 关闭当前页面的软键盘
     */
    public static void CloseKeyboard()
    {
        Activity a = JKBaseActivity.GetCurrentActivity();
        if (a == null) return;
        View view = a.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token.
        if (view == null) view = a.getWindow().getDecorView();
        CloseKeyboard(view);
    }

    /**
     * 让控件获得焦点并打开软键盘
     */
    public static void OpenKeyboard(View view)
    {
        if (view == null) return;
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not coming directly from the user.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void Copy(String tText)
    {
        Context context = GetContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is used as the clip label.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(GetApplicationName(), tText));
    }

    /**
     * 设置当前页面的状态栏与导航栏是否显示
     *
     * @param bShowStatusBar 是否显示状态栏，false时全屏
     * @param bShowNavigationBar 是否显示导航栏
     */
    public static void SetStatus(boolean bShowStatusBar, boolean bShowNavigationBar)
    {
        Activity a = JKBaseActivity.GetCurrentActivity();
        if (a == null) return;
        Window window = a.getWindow();
        if (bShowStatusBar)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View decor = window.getDecorView();
        // The current flags are read first so unrelated bits are kept.
        int nFlags = decor.getSystemUiVisibility();
        if (bShowNavigationBar)
        {
            // Both navigation bits are cleared together, because sticky immersion only matters
            // while the bar is hidden.
            nFlags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else
        {
            // With sticky immersion, a swipe shows the bars briefly and then they hide again.
            nFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(nFlags);
    }
}
