/*
 * Startup screen that fetches the RongCloud app key and secret from the server, sets up the IM
 * client with them, and after a one second delay sends the user onward. InitData's observer calls
 * getKey and then queues handler message 0 when a key pair arrived, or message 1 when it did not.
 * The handler decides from the cached login whether to connect to RongCloud or post a failed IM
 * login over EventBus, then calls Go, which starts the next screen and finishes this one. The
 * bLogin flag is shared by the handler, Go and CheckLoadingFinish.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cjj.sungocar.R;
import com.cjj.sungocar.application.SCApplication;
import com.cjj.sungocar.data.bean.SCCustomLBSMessage;
import com.cjj.sungocar.data.bean.SCCustomMessage;
import com.cjj.sungocar.data.bean.SCCustomRebackMessage;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCIMLoginEvent;
import com.cjj.sungocar.data.response.SCKeyResponse;
import com.cjj.sungocar.db.ChatDatabase;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.gson.Gson;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.debug.JKDebug;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.dalbeto.serialization.JKJsonSerialization;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class SCLoadingActivity extends SCBaseActivity
{
    /**
     * Set only by WaitLogo; CheckLoadingFinish leaves the screen only once both this and bLogin
     * are true.
     */
    private boolean bWait = false;
    /**
     * Written by the handler before each Go call; true means a cached login with a non-empty
     * client ID exists.
     */
    private boolean bLogin = false;
    private boolean isback;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so debugging is already active while the base activity does
        // its own setup.
        JKDebug.Activation();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sungocar_loadingactivity);

        //初始化
        InitData();
    }
    @Override
    public void finish() {
        super.finish();

    }
    @Override
    public void onResume()
    {
        super.onResume();
    }


    private void Go()
    {
        // bLogin was set by the handler just before this call. A logged-in user with a non-empty
        // certificate ID goes to home carrying the cached head image, one without goes to identity
        // selection, and anyone else goes to login. Every branch finishes this activity, so Back
        // does not return to the splash.
        if(bLogin)
        {
            if(SCAccountManager.getCertificateId() != null && SCAccountManager.getCertificateId().length() > 0)
            {
                Intent intent = new Intent();
                intent.putExtra("HeadImage",SCAccountManager.headimg);
                StartActivity(SCHomeActivity.class,intent);
                finish();
            }
            else
            {
                startActivity(new Intent(this, SCSelectIdentityActivity.class));
                finish();
            }
        }
        else
        {
            startActivity(new Intent(this, SCLoginActivity.class));
            finish();
        }
    }
    private void CheckUpdate()
    {

    }

    /**
     * 初始化
     */
    protected void InitData() {
        // The key request runs on the IO scheduler and its result is delivered on the main thread,
        // which is the thread whose queue the handler messages go to.
        SCNetSend.RongCloudAPPKey().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCKeyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCKeyResponse response) {
                        // The result is expected as "appKey,secretKey": "abc,def" splits into
                        // ["abc","def"], so getKey("abc","def") runs and message 0 is queued. A
                        // value with no comma, a false or null succeed flag, or a null result
                        // falls through to the empty-key path.
                        if(response!=null && response.getSucceed()!=null && response.getSucceed() && response.getResult()!=null ){
                            String [] aKey=response.getResult().split(",");
                            if(aKey!=null && aKey.length>1){
                                getKey(aKey[0],aKey[1]);
                                handler.sendEmptyMessageDelayed(0,1000);
                                // Returning here stops the fallback below from initializing the IM
                                // client a second time.
                                return;
                            }
                        }
                        // Even without a key the IM client is initialized with empty strings and
                        // message 1 is queued, so the app still leaves the splash after one
                        // second.
                        getKey("","");
                        handler.sendEmptyMessageDelayed(1,1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request or parsing failure takes the same path as a bad response.
                        getKey("","");
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                });


    }
    /**
     * Initializes the RongCloud wrapper, registers the three custom message classes so that
     * incoming messages of those types can be decoded, and hooks up the receive and
     * connection-status listeners held on SCApplication. A missing message-type annotation is only
     * logged, and the listeners are still set.
     */
    private void getKey(String appKey,String secretKey){
        //初始化融云
        RongCloudIM.GetInstance().Init(appKey,secretKey);
        try {
            RongIMClient.registerMessageType(SCCustomMessage.class);
            RongIMClient.registerMessageType(SCCustomLBSMessage.class);
            RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        RongIMClient.setOnReceiveMessageListener(SCApplication.m_ReceiveListener);
        RongIMClient.setConnectionStatusListener(SCApplication.m_StatusListener);
    }
    /**
     * Builds a chat database entity from a raw received message and its decoded body, then inserts
     * it through the chat DAO. Most fields come from the message's extra block. Send type 3,
     * message type 0 and the RongCloud IM key are fixed, deleted and disabled are false, and both
     * the id and the message id take the extra's id.
     */
    private void saveDB(SCRowDataBean msg, Object bean)
    {
        SCExtraBean Extra=msg.getExtra();
        com.cjj.sungocar.db.entity.Message message=new com.cjj.sungocar.db.entity.Message();
        message.setCertifyId(msg.getExtra().getTargetId());// 企业Ba所登录的身份证件
        message.setSendType(3);
        message.setMsgId(Extra.getId());// 消息ID
        message.setImKey("RongCloud");// 消息来自哪个系统的消息
        message.setRowData(new Gson().toJson(msg));// 原始消息
        message.setMessageType(0);// 消息类型
        message.setTargetId(Extra.getTargetId());// 消息接收方
        message.setFromCertifyId(Extra.getFromCertifyId());// 发送方身份证件号
        // The creator label is the sender's display name followed by its certify ID in brackets,
        // e.g. "Driver[42]".
        message.setCreateBy(msg.getFromUser().getDisplayName() + "[" + Extra.getFromCertifyId()+ "]");
        message.setTargetType(Extra.getTargetType());// 消息接送发类型
        message.setBody(JKJsonSerialization.GetString(bean));// 消息内容
        message.setCreateOn(msg.getTimeString());// 消息产生时间
        Boolean b=false;
        message.setDeleted(b);// 是否是删除消息
        message.setDisabled(b);// 是否是失效消息
        message.setId(Extra.getId());
        message.setFromId(Extra.getFromId());
        message.setConversationId(Extra.getConversationId());
        ChatDatabase.getInstance(getApplicationContext()).getChatDao().insert(message);
    }

    /**
     * 等待Logo动画
     */
    void WaitLogo()
    {
        // Marks the logo wait as done before checking whether the screen can be left.
        bWait = true;

        //检查启动是否完成
        CheckLoadingFinish();
    }

    /**
     * Created on the main thread together with the activity, so it handles the messages InitData
     * queues. Message 0 means a key was received and message 1 means it was not.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //检测本地缓存的SCAccountManager
            if(SCAccountManager.GetInstance().GetCacheLogin() && SCAccountManager.GetInstance().GetClientID()!=null && SCAccountManager.GetInstance().GetClientID().length()>0){
                bLogin = true;
                switch (msg.what)
                {
                    case 0:
                    {
                        // Connects with the cached token. The outcome, success or failure, is
                        // posted as an SCIMLoginEvent with code 4 to whatever subscribers are
                        // registered by then.
                        RongCloudIM.GetInstance().Connect(
                                SCAccountManager.GetInstance().GetToken(),
                                new BaseIMListener() {
                                    @Override
                                    public void Receive(boolean success, String error) {
                                        //将登录结果发送给监听者
                                        EventBus.getDefault().post(new SCIMLoginEvent(success, 4));
                                    }
                                });
                    }
                    break;
                    // Without a key no connection is tried, but subscribers still receive a failed
                    // login event.
                    case 1:
                    {
                        //将登录结果发送给监听者
                        EventBus.getDefault().post(new SCIMLoginEvent(false, 4));
                    }
                    break;
                    default:
                        break;
                }
            }else{
                bLogin = false;
            }
            // Go runs for every message right after the connection has only been started, so the
            // next screen opens without waiting for the IM login result.
            Go();
            //检测软件更新
            CheckUpdate();
        }
    };

    /**
     * 检测动画与登录结果,如果都完成则跳转到主页面
     */
    private void CheckLoadingFinish()
    {

        // Nothing is started while the app is in the background.
        if (IsBackground()) {
            return;
        }


        //如果动画播完且登录检测完成
        if(bLogin)
        {
            // The screen is left only when both the login check and the logo wait have finished;
            // with bLogin false nothing happens here.
            if(!bWait)
            {
                return;
            }

            //如果登录
            if(SCAccountManager.GetInstance().IsLogin())
            {
                //跳转身份选择页
                startActivity(new Intent(this, SCSelectIdentityActivity.class));
                finish();
            }
            else
            {
                //跳转登录页
                startActivity(new Intent(this, SCLoginActivity.class));
                finish();
            }


        }


    }
}
