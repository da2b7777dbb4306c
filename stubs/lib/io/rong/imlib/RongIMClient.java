// Stand-in for io.rong.imlib.RongIMClient of the RongCloud IMLib SDK, not the real SDK.
// No IM service and no network: the replacement server (test code) plays the service.
//  - Tokens: the server names each token's user with SetTokenUser(token, userId) when it issues
//    the token. connect(token) succeeds for such a token (onSuccess(userId)), calls
//    onTokenIncorrect() for any other, and onError(RC_CONN_ID_REJECT) before init with an app key.
//    One user is connected at a time; the last successful connect wins.
//  - Messages: the server hands a message to Deliver(...); the receive listener gets it,
//    on the caller's thread, when the target user is the connected one.
//  - Kick(userId) ends that user's connection with KICKED_OFFLINE_BY_OTHER_CLIENT.
// Connect results and connection status changes are called back on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient m_Instance = new RongIMClient();

    private static String tAppKey = null;
    private static final Map<String, Class<? extends MessageContent>> a_MessageTypeMap = new HashMap<>();
    private static final Map<String, String> a_TokenUserMap = new HashMap<>();
    private static String tCurrentUserId = null;
    private static OnReceiveMessageListener m_ReceiveListener = null;
    private static ConnectionStatusListener m_StatusListener = null;
    private static Handler m_MainHandler = null;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return m_Instance;
    }

    public static synchronized void init(Context context, String appKey) {
        tAppKey = appKey;
    }

    /** 注册自定义消息类型；类上没有 @MessageTag 时抛出 AnnotationNotFoundException */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass)
            throws AnnotationNotFoundException {
        MessageTag tag = messageContentClass == null ? null : messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null)
            throw new AnnotationNotFoundException("MessageTag not found in " + messageContentClass);
        synchronized (RongIMClient.class) {
            a_MessageTypeMap.put(tag.value(), messageContentClass);
        }
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final boolean bInit;
        final String userId;
        synchronized (RongIMClient.class) {
            bInit = tAppKey != null && tAppKey.length() > 0;
            userId = token == null ? null : a_TokenUserMap.get(token);
            if (bInit)
                tCurrentUserId = userId;
        }
        Post(new Runnable() {
            @Override
            public void run() {
                if (!bInit) {
                    if (callback != null)
                        callback.onError(ErrorCode.RC_CONN_ID_REJECT);
                } else if (userId == null) {
                    NotifyStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null)
                        callback.onTokenIncorrect();
                } else {
                    NotifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    if (callback != null)
                        callback.onSuccess(userId);
                }
            }
        });
        return m_Instance;
    }

    public static synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        m_ReceiveListener = listener;
    }

    public static synchronized void setConnectionStatusListener(ConnectionStatusListener listener) {
        m_StatusListener = listener;
    }

    /** 当前连接的用户 id，未连接时为 null */
    public synchronized String getCurrentUserId() {
        return tCurrentUserId;
    }

    /** 替身专用（服务端用）：发放 token 时登记它属于哪个用户 */
    public static synchronized void SetTokenUser(String token, String userId) {
        a_TokenUserMap.put(token, userId);
    }

    /**
     * 替身专用（服务端用）：把消息推给 targetUserId。该用户是当前连接的用户且已设接收监听时，
     * 在调用者线程上调用 onReceived(message, 0) 并返回 true，否则返回 false。
     */
    public static boolean Deliver(String targetUserId, Message message) {
        OnReceiveMessageListener listener;
        synchronized (RongIMClient.class) {
            if (targetUserId == null || !targetUserId.equals(tCurrentUserId) || m_ReceiveListener == null)
                return false;
            listener = m_ReceiveListener;
        }
        // left is always 0 here, so every message looks like the last of its batch, whereas the
        // SDK passes how many messages of the batch are still to come.
        listener.onReceived(message, 0);
        return true;
    }

    /**
     * 替身专用（服务端用）：按消息类型名 objectName（registerMessageType 登记的 @MessageTag 值）
     * 用该类的 (byte[]) 构造函数从 content 还原消息内容，再同 Deliver(targetUserId, Message)。
     * 类型名未登记时返回 false。
     */
    public static boolean Deliver(String targetUserId, String senderUserId, Conversation.ConversationType type,
                                  String targetId, String objectName, byte[] content) {
        Class<? extends MessageContent> messageClass;
        synchronized (RongIMClient.class) {
            messageClass = a_MessageTypeMap.get(objectName);
        }
        if (messageClass == null)
            return false;
        MessageContent messageContent;
        try {
            messageContent = messageClass.getConstructor(byte[].class).newInstance((Object) content);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName + " with " + messageClass, e);
        }
        Message message = Message.obtain(targetId, type, messageContent);
        message.setSenderUserId(senderUserId);
        return Deliver(targetUserId, message);
    }

    /** 替身专用（服务端用）：userId 在别处登录，断开其连接并通知 KICKED_OFFLINE_BY_OTHER_CLIENT */
    public static void Kick(String userId) {
        synchronized (RongIMClient.class) {
            if (userId == null || !userId.equals(tCurrentUserId))
                return;
            tCurrentUserId = null;
        }
        Post(new Runnable() {
            @Override
            public void run() {
                NotifyStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
        });
    }

    /** 替身专用（测试用）：清空全部状态（app key、消息类型、token、连接、监听） */
    public static synchronized void Reset() {
        tAppKey = null;
        a_MessageTypeMap.clear();
        a_TokenUserMap.clear();
        tCurrentUserId = null;
        m_ReceiveListener = null;
        m_StatusListener = null;
    }

    private static void NotifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener;
        synchronized (RongIMClient.class) {
            listener = m_StatusListener;
        }
        if (listener != null)
            listener.onChanged(status);
    }

    private static void Post(Runnable runnable) {
        synchronized (RongIMClient.class) {
            if (m_MainHandler == null)
                m_MainHandler = new Handler(Looper.getMainLooper());
        }
        m_MainHandler.post(runnable);
    }

    public enum ErrorCode {
        RC_CONN_ID_REJECT(31002, "Appkey is error.");

        private final int nCode;
        private final String tMessage;

        ErrorCode(int code, String message) {
            nCode = code;
            tMessage = message;
        }

        public int getValue() {
            return nCode;
        }

        public String getMessage() {
            return tMessage;
        }
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {

        /** left：本批中还未送达的消息数 */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }
    }
}
