/*
 * Puts a number into the system dialer without placing the call, starting the dialer from the
 * current activity or, when there is none, from the application context.
 */
package com.dalbeto.smsshare.algorithm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;

/**
 * 系统电话功能
 */
public class SMSSystem
{
    /**
     * 打开拨号界面并填入号码，由用户确认拨打
     *
     * @param tPhone 号码
     */
    public static void EditPhone(String tPhone)
    {
        // A null number gives a bare tel: URI, and spaces around the number are dropped.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (tPhone == null ? "" : tPhone.trim())));
        Activity a = JKBaseActivity.GetCurrentActivity();
        Context context = a;
        if (context == null)
        {
            context = JKSystem.GetContext();
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
