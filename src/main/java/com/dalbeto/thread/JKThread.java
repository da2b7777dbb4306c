/*
 * Runs work on a new background thread, then hands control back to the main thread for the
 * follow-up step.
 */
package com.dalbeto.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程：先在子线程执行OnThread，完成后在主线程执行OnMain
 */
public class JKThread
{
    public interface JKThreadListener
    {
        /**
         * 在子线程执行
         */
        void OnThread();

        /**
         * OnThread结束后在主线程执行
         */
        void OnMain();
    }

    /**
     * Each call starts its own thread, and nothing limits how many run at once.
     */
    public void Start(final JKThreadListener m_Listener)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                m_Listener.OnThread();
                // OnMain is posted only after OnThread returns, so if OnThread throws, OnMain
                // never runs.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        m_Listener.OnMain();
                    }
                });
            }
        }).start();
    }
}
