/*
 * Lazy singleton around RongIMClient. Init registers the app key, using the context from JKSystem,
 * and Connect opens a session with a token. Connect reduces the three possible outcomes to one
 * success flag and one message, which are delivered on the main thread.
 */
package com.dalbeto.rongcloudim;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.config.JKSystem;

import io.rong.imlib.RongIMClient;

/**
 * 融云IM：初始化与连接
 */
public class RongCloudIM
{
    private static RongCloudIM m_Instance;

    /**
     * synchronized so that threads racing on first use all get one instance.
     */
    public static synchronized RongCloudIM GetInstance()
    {
        if (m_Instance == null) m_Instance = new RongCloudIM();
        return m_Instance;
    }

    private RongCloudIM()
    {
    }

    /**
     * 初始化IM客户端，须在注册消息类型与连接之前调用
     *
     * @param tAppKey 应用的AppKey
     * @param tAppSecret 应用的AppSecret(客户端不使用，由服务器签发token时使用)
     */
    public void Init(String tAppKey, String tAppSecret)
    {
        // The context comes from JKSystem, not from the caller, so JKSystem must already have one
        // when Init runs.
        RongIMClient.init(JKSystem.GetContext(), tAppKey);
    }

    /**
     * 用token连接IM服务器，结果在主线程回调
     *
     * @param tToken 服务器签发的token
     * @param m_Listener 回调：成功Receive(true, "")，失败Receive(false, 错误信息)
     */
    public void Connect(String tToken, final BaseIMListener m_Listener)
    {
        RongIMClient.connect(tToken, new RongIMClient.ConnectCallback()
        {
            @Override
            public void onTokenIncorrect()
            {
                PostResult(m_Listener, false, "IM连接失败:token无效");
            }

            @Override
            public void onSuccess(String tUserID)
            {
                // The user id from the server is dropped; the listener only learns that the
                // connection succeeded, with an empty message.
                PostResult(m_Listener, true, "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                // The error code is added to the message through string concatenation.
                PostResult(m_Listener, false, "IM连接失败:" + errorCode);
            }
        });
    }

    private static void PostResult(final BaseIMListener m_Listener, final boolean bSuccess, final String tMessage)
    {
        // With no listener the result is simply dropped.
        if (m_Listener == null) return;
        // When already on the main thread the listener runs inline; otherwise the call is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            m_Listener.Receive(bSuccess, tMessage);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                m_Listener.Receive(bSuccess, tMessage);
            }
        });
    }
}
