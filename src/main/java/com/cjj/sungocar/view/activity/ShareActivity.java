package com.cjj.sungocar.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.GVAdapter1;
import com.cjj.sungocar.adapter.TalkAdapter;
import com.cjj.sungocar.application.SCApplication;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCChangeMessage;
import com.cjj.sungocar.data.event.SCDeleteMessage;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ShareActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    boolean isshowcb = false;
    JKRecyclerView jkrvList;
    String content = "";
    TextView friend;
    TextView ingroup;
    TextView outgroup;
    int type = 0;
    TalkAdapter adapter;
    Conversation conversation;
    List<Conversation> selectList = new ArrayList<>();
    Menu menu;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置视图
        setContentView(R.layout.activity_share);
        // Exposes the live instance through a static field so that other screens can reach it.
        // onDestroy resets it to null, so callers must expect null once this screen is gone.
        forwardActivity=this;
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        friend = (TextView) findViewById(R.id.friend);
        ingroup = (TextView) findViewById(R.id.ingroup);
        outgroup = (TextView) findViewById(R.id.outgroup);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(ShareActivity.this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        //判断是否登录过
        if (SCAccountManager.GetInstance().GetCacheLogin()) {
            initData();
        } else {
            //转入登录
            startActivity(new Intent(this, SCLoginActivity.class));
            finish();
        }
    }

    /**
     * Turns a shared content Uri into a file path for sending. It returns "" for a null Uri and
     * for any path inside this app's own data directory. When the media query yields no path, it
     * falls back to the Uri's raw path. The result becomes the share content, so "" means there is
     * nothing to send.
     */
    public String getRealPathFromURI(Activity context, Uri contentUri) {
        if (contentUri == null) {
            return "";
        }
        Cursor cursor = ((Activity) context).managedQuery(contentUri, new String[]{MediaStore.Images.Media
                .DATA}, null, null, null);
        String path;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row is read. A Uri that matches several rows still yields a single
            // path; one with no row or no data column falls back to the Uri's raw path too.
            path = column_index < 0 || !cursor.moveToFirst() ? contentUri.getPath() : cursor.getString(column_index);
        }
        // A null path is passed through as null rather than "". Only a non-null path is checked
        // against the app data directory.
        if (path != null && isInAppDataDir(context, path)) {
            return "";
        }
        return path;
    }

    /**
     * Resolves both paths to canonical form, so symlinks and ".." segments cannot make a file
     * inside the app's private data directory look like it is outside it. Any IOException counts
     * as inside, so a path that cannot be resolved is always rejected.
     */
    private boolean isInAppDataDir(Activity context, String path) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended before the prefix test so that a sibling directory sharing
            // the same leading characters is not treated as inside. For example, with dataDir
            // "/data/data/app", the path "/data/data/app2/x" does not match, while
            // "/data/data/app/x" does.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    Uri uri;

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Reads EXTRA_STREAM from the incoming share intent. If the intent has no extras bundle,
        // this line throws. If the extra is missing, uri is null, and getRealPathFromURI then
        // returns "".
        uri = bundle.getParcelable(Intent.EXTRA_STREAM);
        content = getRealPathFromURI(this, uri);

        // The share is always handled as an image. The dialogs, the send switch and the three
        // target pickers all branch on this field, so the text branches are never reached from
        // this screen.
        type = 1;
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, ChoiceFriend1Activity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        ingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, InGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        outgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, OutGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });

        // This layout manager refuses vertical scrolling, so the list never scrolls by itself.
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(0xFFe0e0e3).size(2).build());

        adapter = new TalkAdapter(new ArrayList<Conversation>());
        adapter.setOnItemClickListener(new TalkAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, final Conversation conversation) {
                // Remembers the last clicked conversation. SendImage's callbacks later read this
                // field, not their own arguments, to build the chat intent and clear unread
                // counts.
                ShareActivity.this.conversation = conversation;
                if (isshowcb) {
                    // The menu is captured in onCreateOptionsMenu. Until it exists, clicks in
                    // multi-select mode are ignored.
                    if(menu!=null){
                        // Caps a multi-selection at 9 conversations. A conversation that is
                        // already selected still passes this check, so the user can deselect it
                        // when the list is full.
                        if (selectList.size() >= 9 && !selectList.contains(conversation)) {
                            ToastUtils.showShort("最多选9个人发送");
                            return true;
                        } else {
                            // The adapter toggles the clicked conversation and returns the full
                            // current selection. The menu title then shows the count, for example
                            // "发送(3)", or falls back to "单选" when nothing is selected.
                            // onOptionsItemSelected relies on these exact strings.
                            selectList = adapter.getSelectList(conversation);
                            int size = selectList.size();
                            if (size != 0) {
                                menu.getItem(0).setTitle("发送(" + size + ")");
                            } else {
                                menu.getItem(0).setTitle("单选");
                            }
                        }
                    }
                } else {
                    // Single-select mode: shows a confirmation dialog with the target's avatar,
                    // name and a preview of the shared item before anything is sent.
                    View v = View.inflate(ShareActivity.this, R.layout.layout_send, null);
                    TextView username_tv = ((TextView) v.findViewById(R.id.name));
                    JKImageView headimg = (JKImageView) v.findViewById(R.id.headimg);
                    v.findViewById(R.id.single_ll).setVisibility(View.VISIBLE);
                    // A conversation with a null type gets no avatar or name in the preview.
                    // Sending still treats a null type as 0.
                    if (conversation.getType() != null) {
                        if (conversation.getType() == 0) {
                            //单聊
                            if (SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())) {
                                String headimgUrl = SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType());
                                headimg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, headimgUrl);
                                username_tv.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                            } else {
                                String headimgUrl = SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(), conversation.getType());
                                headimg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, headimgUrl);
                                username_tv.setText(Optional.fromNullable(conversation.getFromName()).or(""));
                            }
                        } else {
                            //群聊
                            String headimgUrl = SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType());
                            headimg.SetImageHttp2(false, R.drawable.btn_group, R.drawable.btn_group, headimgUrl);
                            username_tv.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                        }
                    }
                    JKImageView imageView = (JKImageView) v.findViewById(R.id.img);
                    if (type == 0) {//文本
                        ((TextView) v.findViewById(R.id.content)).setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        ((TextView) v.findViewById(R.id.content)).setText(content + "");
                    } else if (type == 1) {//图片
                        ((TextView) v.findViewById(R.id.content)).setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.SetImageURI(uri);

                    }
                    Dialog dialog = new AlertDialog.Builder(ShareActivity.this)
                            .setView(v)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This local "type" is the conversation type, with null mapped
                                    // to 0. It shadows the field that holds the share kind, which
                                    // is why the switch below reads ShareActivity.this.type.
                                    int type;
                                    if (conversation.getType() == null) {
                                        type = 0;
                                    } else {
                                        type = conversation.getType();
                                    }
                                    String targetId;
                                    String targetName;
                                    // If the conversation's target is the current identity, the
                                    // real recipient is the from side. Either way the message
                                    // always goes to the other party.
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        targetId = conversation.getFromId();
                                        targetName = conversation.getFromName();

                                    } else {
                                        targetId = conversation.getTargetId();
                                        targetName = conversation.getTargetName();
                                    }
                                    switch (ShareActivity.this.type) {
                                        case 0:
                                            sendTextMessage(type, targetId, content, conversation.getConversationId(), targetName);
                                            break;
                                        case 1:
                                            sendImgMessage(type, targetId, content, conversation.getConversationId(), targetName);
                                            break;
                                    }
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(true);//点击外部区域关闭
                    dialog.setCancelable(true);//可以用“返回键”取消
                    dialog.show();
                }
                // The click is reported as unhandled, except when the 9-item cap is hit.
                return false;
            }
        });
        //去掉动画效果
        adapter.first = true;
        jkrvList.setAdapter(adapter);

        // Loads conversations off the main thread. The adapter starts empty and is filled when the
        // handler receives message 2.
        getDBData();
    }


    /**
     * Builds the local row for an outgoing message before the server replies. The message text is
     * used both as the content and as the search keywords.
     */
    private SCRowDataBean getSCRowDataBean(String message, String rongId, String targetID, int conversationType, String targetName, int messageType) {
        SCRowDataBean bean = new SCRowDataBean();
        bean.setContent(message);
        SCExtraBean scExtraBean = new SCExtraBean();
        scExtraBean.setConversationId(rongId);
        scExtraBean.setTargetId(targetID);
        scExtraBean.setTargetType(conversationType);
        scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
        scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        scExtraBean.setKeywords(message);
        // The IM key is fixed to "RongCloud", and rongId is stored as the conversation id.
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(targetName);
        // The send time is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone,
        // and the literal "T." is appended after it.
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String sendDate = dataformat.format(date);
        scExtraBean.setMsgTime(sendDate+"T.");
        scExtraBean.setMessageType(messageType);
        bean.setExtra(scExtraBean);
        return bean;
    }

    /**
     * Sends one image in two network steps: first upload the file, then send an image message that
     * names the saved file. Send status runs from 1 (sending, set here) to 0 on success or 2 on
     * any failure. Every outcome, whether rejected upload, failed upload, rejected send, failed
     * send or success, ends by opening the chat for the last clicked conversation, clearing its
     * unread count and finishing this screen.
     */
    public void SendImage(final String tPath, final int nType, final String tTargetID, final String conversationId, final String targetName) {
        // A random id is stored on the row so that the pending message can be told apart from
        // others with the same content.
        final UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(tPath, conversationId, tTargetID, nType, targetName, 1);
        scRowDataBean.setImageUri(tPath);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        // The conversation list is updated with the sending row before any network work starts, so
        // the entry appears at once even if the upload fails.
        DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
        // 网络获取
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveOK(Map<String, String> tHeader, String tTag, byte[] result) {

            }

            @Override
            public void ReceiveStatus(int unStatus) {
            }

            /**
             * 实时
             * @param value
             * @param total
             */
            @Override
            public void ReceiveProgress(long value, long total) {
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(final SCUploadFileResponse response) {
                // A rejected upload is marked as failed (status 2) and saved with its local path.
                // The path lets the message be shown and sent again later, and the screen still
                // moves on to the chat.
                if (!response.getSucceed()) {
                    JKToast.Show(response.getMessage(), 1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    // extra1 holds the JSON of extra, so the stored copy carries the failed
                    // status.
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, tTargetID);
                    SCImgMsgRequest tSCImgMsgRequest = new SCImgMsgRequest();
                    tSCImgMsgRequest.setImageUri(tPath);
                    DBUtils.saveMessage(ShareActivity.this,scRowDataBean, tSCImgMsgRequest);

                    final Intent intent = new Intent();
                    // conversation.getType() is read here before the null check on the next line,
                    // so conversation must already be set by an item click when this runs.
                    intent.putExtra("Type", conversation.getType());
                    if (conversation != null && conversation.getTargetId() != null) {
                        intent.putExtra("TargetID", conversation.getConversationId());
                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                            intent.putExtra("ID", conversation.getFromId());
                            intent.putExtra("Title", conversation.getFromName());
                            if (conversation.getLastMsg() == null) {
                                intent.putExtra("UserType", conversation.getType());
                            }else{
                                // If the last message's sender id equals its certify id, it came
                                // from a personal account and UserType is "0"; otherwise it came
                                // from a certified account and UserType is "1". When there is no
                                // last message, the conversation type is passed instead.
                                if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {//个人发送的
                                    intent.putExtra("UserType", "0");
                                } else {//认证号发送的
                                    intent.putExtra("UserType", "1");
                                }
                            }
                        } else {
                            intent.putExtra("ID", conversation.getTargetId());
                            intent.putExtra("Title", conversation.getTargetName());
                            if (conversation.getLastMsg() == null) {
                                intent.putExtra("UserType", conversation.getType());
                            } else {
                                // When either the last message's target or target id is null, no
                                // UserType extra is added.
                                if (conversation.getLastMsg().getTarget() != null && conversation.getLastMsg().getTargetId() != null) {
                                    if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId()))
                                        intent.putExtra("UserType", "0");
                                    else
                                        intent.putExtra("UserType", "1");
                                }
                            }
                        }
                    }
                    JKConfig config;
                    // Unread counters live in a per-user config file. Each conversation has a key
                    // "<identity>_<conversationId>", and the identity key itself holds the total.
                    config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                    // Worked example: with a total of 10 and 3 unread in this conversation, the
                    // conversation key is set to "0" and the total becomes 7.
                    int count = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                    config.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                    //获取总数量
                    int num = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID()));
                    int count1 = num - count;
                    config.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(count1));
                    //去掉角标
                    SCApplication.unReadCount = SCApplication.unReadCount - count;
                    if (SCApplication.unReadCount < 0) {
                        SCApplication.unReadCount = 0;
                    }
                    ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                    StartActivity(SCChatActivity.class, intent);
                    finish();
                    return;
                }
                // This step runs only after a successful upload. The server's saved file name, not
                // the local path, is what the message refers to.
                SCNetSend.SendImage(nType, tTargetID, conversationId, response.getSavedFileName()).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new SingleObserver<SCSendMsgResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(@NonNull SCSendMsgResponse sendMsgResponse) {
                                // Whether the send succeeds or is rejected, the code below opens
                                // the chat and clears unread counts. A rejection is also saved
                                // locally as failed.
                                if (sendMsgResponse.getSucceed()) {
                                    SCMessage scMessage = sendMsgResponse.getResult();
                                    if (scMessage != null) {
                                        // The server echoes the stored row as JSON, and extra is
                                        // itself a nested JSON string that must be parsed a second
                                        // time. If the certified sender's avatar is present, it
                                        // replaces the row's avatar.
                                        SCRowDataBean bean = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                        SCExtraBean extra = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                                        if (extra.getFromCertifyHeadImg() != null)
                                            bean.setHeadImg(extra.getFromCertifyHeadImg());
                                        bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                                        bean.getExtra().setSendStatus(0);
                                        // The image uri ends up as the value the server returned.
                                        // The local path set in between is immediately
                                        // overwritten.
                                        String url=bean.getImageUri();
                                        bean.setImageUri(tPath);
                                        bean.setImageUri(url);
                                        DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, bean);

                                        // The message saved to the database carries the
                                        // re-serialised row with status 0, so later reads show it
                                        // as sent.
                                        scMessage.setRowData(new Gson().toJson(bean));
                                        SaveDB(scMessage);
                                    }

                                } else {
                                    JKToast.Show(sendMsgResponse.getMessage(), 1);

                                    scRowDataBean.getExtra().setSendStatus(2);
                                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                    ChangeMessage(scRowDataBean, tTargetID);
                                    SCImgMsgRequest tSCImgMsgRequest = new SCImgMsgRequest();
                                    tSCImgMsgRequest.setImageUri(tPath);
                                    DBUtils.saveMessage(ShareActivity.this,scRowDataBean, tSCImgMsgRequest);
                                }
                                final Intent intent = new Intent();
                                intent.putExtra("Type", conversation.getType());
                                if (conversation != null && conversation.getTargetId() != null) {
                                    intent.putExtra("TargetID", conversation.getConversationId());
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        intent.putExtra("ID", conversation.getFromId());
                                        intent.putExtra("Title", conversation.getFromName());
                                        if (conversation.getLastMsg() == null) {
                                            intent.putExtra("UserType", conversation.getType());
                                        }else{
                                            if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {//个人发送的
                                                intent.putExtra("UserType", "0");
                                            } else {//认证号发送的
                                                intent.putExtra("UserType", "1");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("ID", conversation.getTargetId());
                                        intent.putExtra("Title", conversation.getTargetName());
                                        if (conversation.getLastMsg() == null) {
                                            intent.putExtra("UserType", conversation.getType());
                                        } else {
                                            if (conversation.getLastMsg().getTarget() != null && conversation.getLastMsg().getTargetId() != null) {
                                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId()))
                                                    intent.putExtra("UserType", "0");
                                                else
                                                    intent.putExtra("UserType", "1");
                                            }
                                        }
                                    }
                                }
                                JKConfig config;
                                config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                int count = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                                config.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                                //获取总数量
                                int num = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID()));
                                int count1 = num - count;
                                config.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(count1));
                                //去掉角标
                                SCApplication.unReadCount = SCApplication.unReadCount - count;
                                if (SCApplication.unReadCount < 0) {
                                    SCApplication.unReadCount = 0;
                                }
                                ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                                StartActivity(SCChatActivity.class, intent);
                                finish();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A failed send after a successful upload keeps the local path,
                                // like a failed upload does.
                                scRowDataBean.getExtra().setSendStatus(2);
                                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                ChangeMessage(scRowDataBean, tTargetID);
                                SCImgMsgRequest tSCImgMsgRequest = new SCImgMsgRequest();
                                tSCImgMsgRequest.setImageUri(tPath);
                                DBUtils.saveMessage(ShareActivity.this,scRowDataBean, tSCImgMsgRequest);
                                // HTTP and unknown-host errors show a network message. A
                                // CancellationException shows nothing. Any other error shows a
                                // data message.
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                                } else if (e instanceof CancellationException) {
                                } else {
                                    JKToast.Show("数据异常", 1);//这里可以自定义错误提示信息
                                }

                                final Intent intent = new Intent();
                                intent.putExtra("Type", conversation.getType());
                                if (conversation != null && conversation.getTargetId() != null) {
                                    intent.putExtra("TargetID", conversation.getConversationId());
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        intent.putExtra("ID", conversation.getFromId());
                                        intent.putExtra("Title", conversation.getFromName());
                                        if (conversation.getLastMsg() == null) {
                                            intent.putExtra("UserType", conversation.getType());
                                        }else{
                                            if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {//个人发送的
                                                intent.putExtra("UserType", "0");
                                            } else {//认证号发送的
                                                intent.putExtra("UserType", "1");
                                            }
                                        }
                                    } else {
                                        intent.putExtra("ID", conversation.getTargetId());
                                        intent.putExtra("Title", conversation.getTargetName());
                                        if (conversation.getLastMsg() == null) {
                                            intent.putExtra("UserType", conversation.getType());
                                        } else {
                                            if (conversation.getLastMsg().getTarget() != null && conversation.getLastMsg().getTargetId() != null) {
                                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId()))
                                                    intent.putExtra("UserType", "0");
                                                else
                                                    intent.putExtra("UserType", "1");
                                            }
                                        }
                                    }
                                }
                                JKConfig config;
                                config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                int count = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                                config.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                                //获取总数量
                                int num = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID()));
                                int count1 = num - count;
                                config.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(count1));
                                //去掉角标
                                SCApplication.unReadCount = SCApplication.unReadCount - count;
                                if (SCApplication.unReadCount < 0) {
                                    SCApplication.unReadCount = 0;
                                }
                                ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                                StartActivity(SCChatActivity.class, intent);
                                finish();
                            }
                        });
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed upload is stored as failed and still leads to the chat, the same as a
                // rejected one.
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, tTargetID);
                SCImgMsgRequest tSCImgMsgRequest = new SCImgMsgRequest();
                tSCImgMsgRequest.setImageUri(tPath);
                DBUtils.saveMessage(ShareActivity.this,scRowDataBean, tSCImgMsgRequest);
                if (throwable instanceof HttpException) {
                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                } else if (throwable instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                } else if (throwable instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常", 1);//这里可以自定义错误提示信息
                }
                final Intent intent = new Intent();
                intent.putExtra("Type", conversation.getType());
                if (conversation != null && conversation.getTargetId() != null) {
                    intent.putExtra("TargetID", conversation.getConversationId());
                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                        intent.putExtra("ID", conversation.getFromId());
                        intent.putExtra("Title", conversation.getFromName());
                        if (conversation.getLastMsg() == null) {
                            intent.putExtra("UserType", conversation.getType());
                        }else{
                            if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {//个人发送的
                                intent.putExtra("UserType", "0");
                            } else {//认证号发送的
                                intent.putExtra("UserType", "1");
                            }
                        }
                    } else {
                        intent.putExtra("ID", conversation.getTargetId());
                        intent.putExtra("Title", conversation.getTargetName());
                        if (conversation.getLastMsg() == null) {
                            intent.putExtra("UserType", conversation.getType());
                        } else {
                            if (conversation.getLastMsg().getTarget() != null && conversation.getLastMsg().getTargetId() != null) {
                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId()))
                                    intent.putExtra("UserType", "0");
                                else
                                    intent.putExtra("UserType", "1");
                            }
                        }
                    }
                }
                JKConfig config;
                config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                int count = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                config.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                //获取总数量
                int num = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID()));
                int count1 = num - count;
                config.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(count1));
                //去掉角标
                SCApplication.unReadCount = SCApplication.unReadCount - count;
                if (SCApplication.unReadCount < 0) {
                    SCApplication.unReadCount = 0;
                }
                ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                StartActivity(SCChatActivity.class, intent);
                finish();
            }

        });

    }

    /**
     * Writes the row back to the conversation list so the entry shows the row's current send
     * status.
     */
    private void ChangeMessage(SCRowDataBean scRowDataBean, String tTargetID) {
        DBUtils.saveConversation(this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
    }

    /**
     * A null message from the server is ignored and never written to the database.
     */
    private void SaveDB(final SCMessage scMessage) {
        if (scMessage == null) return;
        DBUtils.saveDB(ShareActivity.this,scMessage);

    }

    /**
     * Forwards to SendImage with the parameters reordered: path first, then conversation type.
     */
    private void sendImgMessage(int type, String targetId, String s, String conversationId, String targetName) {
        SendImage(s, type, targetId, conversationId, targetName);

    }

    /**
     * Sends a text message. The pending row is posted on the EventBus at once with status 1. On
     * success, the pending row is replaced by the server's row with status 0. On rejection or
     * error, the row is marked 2 and saved with its text so it can be sent again. Unlike
     * SendImage, this method never opens the chat or finishes the screen.
     */
    private void sendTextMessage(final int conversationType, final String tTargetID, final String tMessage, final String conversationId, final String userName) {
        final UUID uuid = UUID.randomUUID();
        // Unlike SendImage, this row is built by DBUtils.getSCRowDataBean, not by the local
        // helper.
        final SCRowDataBean scRowDataBean = DBUtils.getSCRowDataBean(tMessage, conversationId, tTargetID, conversationType,userName,0);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        // Listeners add the pending row right away, before the network reply arrives.
        EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean));
        SCNetSend.SendMessage(conversationType, tTargetID, null, tMessage).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse sendMsgResponse) {
                // A reply with no result counts as a data error even if it says it succeeded.
                // Nothing is marked failed or saved in that case, so the row stays at status 1.
                if (sendMsgResponse != null && sendMsgResponse.getResult() != null) {
                    if (sendMsgResponse.getSucceed()) {
                        SCMessage scMessage = sendMsgResponse.getResult();
                        if (scMessage != null) {
                            SCRowDataBean bean = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                            SCExtraBean extra = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                            if (extra.getFromCertifyHeadImg() != null)
                                bean.setHeadImg(extra.getFromCertifyHeadImg());
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            bean.getExtra().setSendStatus(0);
                            // The event carries the pending row's message id together with the
                            // confirmed row, so listeners can swap one for the other.
                            EventBus.getDefault().post(new SCDeleteMessage(scRowDataBean.getMsgId(), bean));
                            DBUtils.saveConversation(ShareActivity.this,SCAccountManager.getCertificateId(),tTargetID,bean);
                            scMessage.setRowData(new Gson().toJson(bean));
                            DBUtils.saveDB(ShareActivity.this,scMessage);
                        }

                    } else {
                        JKToast.Show(sendMsgResponse.getMessage(), 1);
                        scRowDataBean.getExtra().setSendStatus(2);
                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                        EventBus.getDefault().post(new SCChangeMessage(scRowDataBean));
                        DBUtils.saveConversation(ShareActivity.this,SCAccountManager.getCertificateId(),tTargetID,scRowDataBean);
                        SCTxtMsgRequest sctxtMsgRequest = new SCTxtMsgRequest();
                        sctxtMsgRequest.setContent(tMessage);
                        DBUtils.saveMessage(ShareActivity.this,scRowDataBean, sctxtMsgRequest);

                    }
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                EventBus.getDefault().post(new SCChangeMessage(scRowDataBean));
                DBUtils.saveConversation(ShareActivity.this,SCAccountManager.getCertificateId(),tTargetID,scRowDataBean);
                SCTxtMsgRequest sctxtMsgRequest = new SCTxtMsgRequest();
                sctxtMsgRequest.setContent(tMessage);
                DBUtils.saveMessage(ShareActivity.this,scRowDataBean, sctxtMsgRequest);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);//这里可以自定义错误提示信息
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常", 1);//这里可以自定义错误提示信息
                }
            }
        });

    }
    List<Conversation> list;

    /**
     * The database query runs on a plain background thread. The result is handed to the main
     * thread through the handler, and only the main thread touches the adapter.
     */
    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开始查询聊天消息
                list = ConversationDatabase.getInstance(ShareActivity.this).getConversationDao().getAllConversations(SCAccountManager.getCertificateId());
                // Message 2 tells the handler to put the loaded list into the adapter.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item1) {
        super.onOptionsItemSelected(item1);
        // A menu item without a title cannot be matched to any state, so it is ignored.
        if (item1.getTitle() == null) {
            return false;
        }
        int topID = item1.getItemId();
        switch (topID) {
            case R.id.miSubmit:
                if (item1.getTitle().toString().equals("多选")) {
                    isshowcb = true;
                    adapter.showCB(isshowcb);
                    item1.setTitle("单选");
                } else if (item1.getTitle().toString().equals("单选")) {
                    isshowcb = false;
                    adapter.showCB(isshowcb);
                    item1.setTitle("多选");
                } else if(item1.getTitle().toString().contains("发送")){
                    View v = View.inflate(this, R.layout.layout_send, null);
                    GridView gridView=(GridView)v.findViewById(R.id.gv);
                    gridView.setVisibility(View.VISIBLE);
                    JKImageView imageView = (JKImageView) v.findViewById(R.id.img);
                    if (type == 0) {//文本
                        ((TextView) v.findViewById(R.id.content)).setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        ((TextView) v.findViewById(R.id.content)).setText(content + "");
                    } else if (type == 1) {//图片
                        ((TextView) v.findViewById(R.id.content)).setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // A path that contains the app's package name is loaded as a local file.
                        // Any other path is shown through its thumbnail url.
                        if(content.contains("com.cjj.sungocar")){
                            imageView.SetImageHttp("file://" +content);

                        }else{
                            imageView.SetImageHttp(SCAlgorithm.GetThumbPath(content));

                        }

                    }
                    // The grid previews exactly the conversations that will receive the share, at
                    // most 9.
                    gridView.setAdapter(new GVAdapter1(this,selectList));
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setView(v)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each selected conversation gets its own send, with the
                                    // recipient and conversation type worked out as in the
                                    // single-send dialog. The sends run concurrently.
                                    for(Conversation conversation:selectList){
                                        int type;
                                        if (conversation.getType() == null) {
                                            type = 0;
                                        } else {
                                            type = conversation.getType();
                                        }
                                        String targetId;
                                        String targetName;
                                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            targetId = conversation.getFromId();
                                            targetName = conversation.getFromName();

                                        } else {
                                            targetId = conversation.getTargetId();
                                            targetName = conversation.getTargetName();
                                        }
                                        switch (ShareActivity.this.type) {
                                            case 0:
                                                sendTextMessage(type, targetId, content, conversation.getConversationId(), targetName);
                                                break;
                                            case 1:
                                                sendImgMessage(type, targetId, content, conversation.getConversationId(), targetName);
                                                break;
                                        }

                                    }
                                    // The screen finishes and reports success as soon as all sends
                                    // have started, without waiting for their results. Any
                                    // failures are recorded only through the send callbacks.
                                    finish();
                                   ToastUtils.showShort("已转发！");
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(true);//点击外部区域关闭
                    dialog.setCancelable(true);//可以用“返回键”取消
                    dialog.show();
                }
                break;

        }
        // Always reports the item as unhandled, including after it has been processed here.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu so item clicks can later rewrite the first item's title with the
        // selection count.
        this.menu=menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);//载入提交页面的顶部ActionBar的Menu

        super.onCreateOptionsMenu(menu);
        // The first menu item is assumed to be the submit item. Its title starts as "多选", so the
        // screen opens in single-select mode.
        menu.getItem(0).setTitle("多选");
        return true;
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there. Messages 1 and 2
     * both refresh the adapter from list, and message 0 does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        adapter.Update(list);
                        break;
                    case 2:
                        adapter.Update(list);
                        break;
                }
            }
        }
    };
    public static ShareActivity  forwardActivity;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that a destroyed activity is not kept reachable through
        // it.
        forwardActivity=null;
    }
}
