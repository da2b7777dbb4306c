/*
 * The static state is shared by every subclass, so whichever activity most recently ran onCreate
 * or onResume becomes the current one.
 */
package com.dalbeto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbeto.algorithm.JKPicture;

import java.lang.ref.WeakReference;

/**
 * 页面基类：记录当前显示的页面(供不带页面参数的工具方法使用)，并初始化图片加载器
 */
public class JKBaseActivity extends AppCompatActivity
{
    /**
     * The reference is weak so a finished activity can still be garbage-collected; callers of
     * GetCurrentActivity must handle null.
     */
    private static WeakReference<Activity> m_CurrentActivity = new WeakReference<Activity>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_CurrentActivity = new WeakReference<Activity>(this);
        JKPicture.InitLoader(getApplicationContext());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        m_CurrentActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onDestroy()
    {
        // The reference is cleared only when the destroyed activity is still the current one, so
        // destroying a background page does not drop the reference to a newer page.
        if (m_CurrentActivity.get() == this) m_CurrentActivity = new WeakReference<Activity>(null);

        super.onDestroy();
    }

    /**
     * @return 最近创建或恢复显示的页面，没有时返回null
     */
    public static Activity GetCurrentActivity()
    {
        return m_CurrentActivity.get();
    }
}
