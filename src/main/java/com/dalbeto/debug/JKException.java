/*
 * Double-press-to-exit helper. It keeps the time of the last unconfirmed press in a static field
 * that every activity calling it shares.
 */
package com.dalbeto.debug;

import android.app.Activity;
import android.os.SystemClock;

import com.dalbeto.control.JKToast;

/**
 * 程序退出处理
 */
public class JKException
{
    private static long lLastPress = 0;

    /**
     * 再按一次退出：第一次只提示，在nTime毫秒内再次调用则关闭程序的全部页面
     *
     * @param a_Activity 当前页面
     * @param nTime 两次按键的最大间隔(毫秒)
     * @param tMessage 第一次按键时的提示
     */
    public static void SecondExitProgram(Activity a_Activity, int nTime, String tMessage)
    {
        long lNow = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by wall-clock changes; with nTime 2000, presses at 10000
        // and 11500 ms close every task activity, while a press at 12500 ms would only show the
        // prompt again.
        if (lLastPress != 0 && lNow - lLastPress <= nTime)
        {
            // Resetting to 0 makes the press after a confirmed exit start a new cycle.
            lLastPress = 0;
            a_Activity.finishAffinity();
        }
        else
        {
            lLastPress = lNow;
            JKToast.Show(tMessage, 0);
        }
    }
}
