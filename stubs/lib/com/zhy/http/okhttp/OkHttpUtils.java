// Stand-in for okhttputils 2.6.2 (com.zhy.http.okhttp, not served), a thin layer over okhttp3:
// the entry point holding one OkHttpClient and the main-thread executor that callbacks are delivered on.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils m_Instance;

    private final OkHttpClient m_Client;
    private final Executor m_Delivery;

    private OkHttpUtils() {
        m_Client = new OkHttpClient();
        final Handler handler = new Handler(Looper.getMainLooper());
        m_Delivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static OkHttpUtils getInstance() {
        if (m_Instance == null) {
            synchronized (OkHttpUtils.class) {
                if (m_Instance == null) {
                    m_Instance = new OkHttpUtils();
                }
            }
        }
        return m_Instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** 主线程执行器 */
    public Executor getDelivery() {
        return m_Delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return m_Client;
    }
}
