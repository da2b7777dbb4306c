/*
 * Shows a toast from any thread. Show checks whether the caller is on the main looper and either
 * shows the toast directly or posts the same work to a main-thread Handler. ShowToast takes its
 * context from JKSystem, not from the caller, and normalises the text and the duration.
 */
package com.dalbeto.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalbeto.config.JKSystem;

/**
 * 提示，可在任意线程调用
 */
public class JKToast
{
    /**
     * @param tText 提示文本
     * @param nDuration 显示时长，Toast.LENGTH_SHORT(0)或Toast.LENGTH_LONG(1)
     */
    public static void Show(final String tText, final int nDuration)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            ShowToast(tText, nDuration);
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    ShowToast(tText, nDuration);
                }
            });
        }
    }

    private static void ShowToast(String tText, int nDuration)
    {
        Context context = JKSystem.GetContext();
        // Nothing is shown while JKSystem has no context.
        if (context == null) return;
        // Null text shows as empty, and any duration other than LENGTH_LONG, for example 5, falls
        // back to LENGTH_SHORT.
        Toast.makeText(context, tText == null ? "" : tText, nDuration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
