/*
 * Supplies Retrofit builders that share one lazily created OkHttpClient, and JKHttpUpload uses the
 * same client; callers add a baseUrl and build.
 */
package com.dalbeto.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit构造：Gson转换、RxJava2适配，所有请求共用一个OkHttp客户端
 */
public class JKHttpRetrofit
{
    private static OkHttpClient m_Client;

    /**
     * @return 共用的OkHttp客户端
     */
    static synchronized OkHttpClient GetClient()
    {
        if (m_Client == null)
        {
            m_Client = new OkHttpClient.Builder().build();
        }
        return m_Client;
    }

    /**
     * @return 未设置baseUrl的Retrofit.Builder
     */
    public static Retrofit.Builder GetRetrofitBuilder()
    {
        // Each call returns a new builder, so one caller's baseUrl or extra factories do not
        // affect other callers.
        return new Retrofit.Builder()
                .client(GetClient())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)     // Call回调在主线程，同Android上Retrofit的默认
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
