package com.cjj.sungocar.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.cjj.sungocar.config.SCVersion;
import com.cjj.sungocar.data.bean.SCCustomLBSMessage;
import com.cjj.sungocar.data.bean.SCCustomMessage;
import com.cjj.sungocar.data.bean.SCCustomRebackMessage;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCOtherLoginEvent;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.request.SCVcMsgRequest;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.manager.SCAccountManager;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.serialization.JKJsonSerialization;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.holder.SCLoadMoreFooter;
import com.cjj.sungocar.view.holder.SCRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 应用入口: 设置下拉刷新的默认头部和尾部, 初始化地图SDK; 保存桌面角标的未读数;
 * 融云收到的消息(m_ReceiveListener, 注册消息类型时设置)存入本地库, 计入未读数和桌面角标; 挤下线时回到登录页(m_StatusListener)
 */
public class SCApplication extends Application {

    /**
     * 桌面角标显示的未读消息数
     */
    public static int unReadCount = 0;

    static {
        //所有刷新控件(JKRefresh)默认使用本应用的头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new SCRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new SCLoadMoreFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_Context = this;

        //旧版本升级
        SCVersion.UpdateOldVersion();

        //百度地图SDK须在使用地图的页面之前初始化
        SDKInitializer.initialize(this);
    }

    private static Context m_Context;

    /**
     * 融云连接状态监听: 被其它设备挤下线时通知登录页(SCOtherLoginEvent), 并回到登录页显示"其它设备登录"
     */
    public static final RongIMClient.ConnectionStatusListener m_StatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(ConnectionStatus status) {
            if (status != ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) return;
            EventBus.getDefault().post(new SCOtherLoginEvent());
            Intent intent = new Intent(m_Context, SCLoginActivity.class);
            intent.putExtra("show", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            m_Context.startActivity(intent);
        }
    };

    /**
     * 融云接收监听: 在主线程把消息存入本地库, 更新会话、未读数与桌面角标
     */
    public static final RongIMClient.OnReceiveMessageListener m_ReceiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final io.rong.imlib.model.Message message, int left) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Receive(message);
                }
            });
            return true;
        }
    };

    static void Receive(io.rong.imlib.model.Message message) {
        MessageContent content = message.getContent();
        SCRowDataBean row = new SCRowDataBean();
        Object body;
        String tExtra;
        if (content instanceof SCCustomMessage) {
            SCCustomMessage msg = (SCCustomMessage) content;
            row.setContent(msg.getContent());
            row.setImageUri(msg.getImageUri());
            row.setDuration(msg.getDuration());
            tExtra = msg.getExtra();
            body = null;
        } else if (content instanceof SCCustomLBSMessage) {
            SCCustomLBSMessage msg = (SCCustomLBSMessage) content;
            row.setLongitude(msg.getLongitude());
            row.setLatitude(msg.getLatitude());
            row.setPoi(msg.getPoi());
            SCLBSMsgRequest lbs = new SCLBSMsgRequest();
            lbs.setLongitude(JKConvert.toDouble(msg.getLongitude()));
            lbs.setLatitude(JKConvert.toDouble(msg.getLatitude()));
            lbs.setPoi(msg.getPoi());
            tExtra = msg.getExtra();
            body = lbs;
        } else if (content instanceof SCCustomRebackMessage) {
            tExtra = ((SCCustomRebackMessage) content).getExtra();
            body = content;
        } else {
            return;
        }
        SCExtraBean extra = JKJsonSerialization.LoadString(tExtra, SCExtraBean.class);
        if (extra == null || extra.getConversationId() == null)
            return;
        row.setExtra1(tExtra);
        row.setExtra(extra);
        row.setHeadImg(extra.getFromCertifyHeadImg());
        if (content instanceof SCCustomMessage) {
            if (extra.getMessageType() == 1) {
                SCImgMsgRequest img = new SCImgMsgRequest();
                img.setImageUri(row.getImageUri());
                body = img;
            } else if (extra.getMessageType() == 3) {
                SCVcMsgRequest vc = new SCVcMsgRequest();
                vc.setContent(row.getContent());
                vc.setDuration(JKConvert.toString(row.getDuration()));
                body = vc;
            } else {
                SCTxtMsgRequest txt = new SCTxtMsgRequest();
                txt.setContent(row.getContent());
                body = txt;
            }
        }

        // 单聊时收到消息的身份是TargetId, 对方是发送身份; 群聊时是当前身份与群
        String tIdentity = extra.getTargetType() == 1 ? SCAccountManager.getCertificateId() : extra.getTargetId();
        String tOther = extra.getTargetType() == 1 ? extra.getTargetId() : extra.getFromCertifyId();
        if (content instanceof SCCustomRebackMessage) {
            // 撤回: 原消息(同一ID)换成撤回提示, 聊天页随之替换
            extra.setId(((SCCustomRebackMessage) content).getMessageId());
            row.setExtra1(JKJsonSerialization.GetString(extra));
            row.setBack(true);
            EventBus.getDefault().post(new SCAddMessageEvent(row));
        }
        DBUtils.saveMessage(m_Context, row, body);
        DBUtils.saveReciveConversation(m_Context, tIdentity, tOther, row);
        // 撤回和正在打开的聊天里显示的消息不计未读
        if (content instanceof SCCustomRebackMessage || extra.getConversationId().equals(SCChatActivity.tShownID))
            return;

        // 未读数: 身份_会话 与 身份 的总数
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        String tKey = tIdentity + "_" + tOther + "_" + extra.getTargetType();
        config.Set(tIdentity + "_" + tKey, JKConvert.toString(JKConvert.toInt(config.Get(tIdentity + "_" + tKey)) + 1));
        config.Set(tIdentity, JKConvert.toString(JKConvert.toInt(config.Get(tIdentity)) + 1));
        unReadCount++;
        ShortcutBadger.applyCount(m_Context, unReadCount);
        EventBus.getDefault().post(new SCUpdateCountEvent());
    }
}
