/*
 * Lets the user forward one piece of content (text, an image path, or a location) to one or
 * several existing conversations. The content comes from intent extras, or from the ClipData of a
 * share from another app, and is read once in initData into fields shared by every handler. The
 * conversation list is loaded from the local database on a worker thread and handed to the adapter
 * through a main-thread Handler; keyword searches filter a saved full copy off the main thread. On
 * confirm, a conversation without a server conversation id is first resolved with FindConversation
 * and its local row is replaced. Each send then goes through SendTalk, SendImage or SendLocation,
 * which save a row marked as sending and later record success (0) or failure (2) from the network
 * result. The static forwardActivity points at the live instance for database calls made from
 * async callbacks and is cleared in onDestroy.
 */
package com.cjj.sungocar.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.GVAdapter1;
import com.cjj.sungocar.adapter.TalkAdapter;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.util.Util;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Screen state is kept in fields shared by the click listeners, the menu handler and the send
 * methods. type, content, poi, latitude and longitude describe the payload. isshowcb and
 * selectList hold the selection mode and the chosen conversations. list and tempList are the shown
 * conversations and the full unfiltered copy that searches start from.
 */
public class ForwardActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvSearch;
    TextView new_chat;
    JKRecyclerView jkrvList;
    JKEditText jketKeyword;
    /**
     * Holds whatever the adapter was last given. It is replaced by the database read, then cleared
     * and refilled in place by each search result.
     */
    List<Conversation> list;// 联系人数据源
    /**
     * A full copy of the database result, taken so searching never narrows its own source. It
     * stays null until the read returns a non-null list, and doSearch does nothing while it is
     * null.
     */
    List<Conversation> tempList;// 用于搜索的暂时数据源
    List<Conversation> mTempBeansList;// 截取筛选后的数据源
    TalkAdapter adapter;
    Menu menu;
    /**
     * True while the menu is in multi-select mode. It decides whether tapping a row toggles a
     * selection or opens the single-recipient send dialog.
     */
    boolean isshowcb = false;
    /**
     * Payload fields start as empty strings, but initData overwrites them with getStringExtra
     * results, which are null when the extra is absent.
     */
    String content = "";
    String poi = "";
    String latitude = "";
    String longitude = "";
    int type = 0;// type 0 文本  1图片 4/5位置
    /**
     * Conversations picked in multi-select mode, limited to 9 by the click handler. After the
     * first toggle it is the list object returned by the adapter, not the one created here.
     */
    List<Conversation> selectList = new ArrayList<>();
    /**
     * Static handle on the running instance, used by database and message-saving calls in network
     * callbacks. It is set in onCreate and set to null in onDestroy.
     */
    public static ForwardActivity forwardActivity;
    /**
     * Static flag set when the activity was opened by a share from another app. After a send it
     * picks between a return-or-home prompt and finishing straight away.
     */
    public static boolean isOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        // Assigned before the login check, so the static points at this instance even when it
        // finishes at once to show the login screen.
        forwardActivity = this;

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvSearch = (JKTextView) findViewById(R.id.jktvSearch);
        new_chat = (TextView) findViewById(R.id.new_chat);

        jktbToolBar.setTitle("");
        // Attach comes from the JK toolbar control. The navigation (back) click below simply
        // closes this screen without sending anything.
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForwardActivity.this.finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);

        // Only a cached login loads data and wires the list. Otherwise the login screen opens and
        // this activity finishes, leaving the list empty and unwired.
        if (SCAccountManager.GetInstance().GetCacheLogin()) {
            initData();
        } else {
            Intent intent = new Intent(this, SCLoginActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Reads the payload, then wires the new-chat button, the list adapter with its click handling,
     * the search inputs and the database load. The order matters: the adapter must exist before
     * getDBData posts its result, and the payload fields must be set before any click reads them.
     */
    private void initData() {
        content = getIntent().getStringExtra("content");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        poi = getIntent().getStringExtra("poi");
        // Missing type defaults to 0, the text case.
        type = getIntent().getIntExtra("type", 0);
        Intent intent = getIntent();
        // A share from another app is recognised by a MIME type plus a ClipData with a first item.
        // Such a launch overrides the extras read just above; with any other MIME type the extras
        // stay in effect, but isOther is still set.
        if (intent != null && intent.getType() != null && intent.getClipData() != null && intent.getClipData().getItemAt(0) != null) {
            isOther = true;
            if (intent != null && intent.getType() != null && intent.getType().contains("text")) {
                // String concatenation turns the CharSequence into a String; a null item text
                // becomes the literal "null".
                content = "" + intent.getClipData().getItemAt(0).getText();
                type = 0;
            } else if (intent != null && intent.getType() != null && intent.getType().contains("image")) {
                // The content URI is resolved to a filesystem path; see getRealPathFromURI for the
                // fallbacks.
                String sharedPath = getRealPathFromURI(this, intent.getClipData().getItemAt(0).getUri());
                // A path that resolves into this app's own data directory is replaced by an empty
                // string. An empty path does not start with "/", so SendImage later takes the
                // direct-send branch with it rather than uploading.
                if (sharedPath != null && isInsideDataDir(sharedPath)) {
                    sharedPath = "";
                }
                content = sharedPath;
                type = 1;
            }
        }

        // Opens the friend chooser with the same five payload values, so the content can be sent
        // to someone not yet in the conversation list.
        new_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForwardActivity.this, ChoiceFriendActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                intent.putExtra("poi", poi);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                ForwardActivity.this.startActivity(intent);
            }
        });

        //禁止RecyclerView滑动
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //没有竖直方向的滚动
                return false;
            }
        });

        //设置分割线的样式
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xFFE0E0E3)
                .size(2)
                .build());

        // Starts with an empty list; rows appear only when getDBData's result reaches the handler.
        adapter = new TalkAdapter(new ArrayList<Conversation>());
        adapter.setOnItemClickListener(new TalkAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, final Conversation conversation) {
                if (isshowcb) {
                    // Selection is tracked only once onCreateOptionsMenu has stored the menu,
                    // because the count is shown in the menu item's title.
                    if (menu != null) {
                        // Blocks adding a tenth conversation but still lets a selected row be
                        // deselected when 9 are chosen. With 9 picked, tapping one of them passes
                        // this check and removes it.
                        if (selectList.size() >= 9 && !selectList.contains(conversation)) {
                            ToastUtils.showShort("最多选9个人发送");
                            return true;
                        }
                        // The adapter owns the selection state and returns the current list. A
                        // non-zero count sets a title containing "发送", which onOptionsItemSelected
                        // treats as its send command; zero falls back to the title that exits
                        // multi-select.
                        selectList = adapter.getSelectList(conversation);
                        int size = selectList.size();
                        if (size != 0) {
                            menu.getItem(0).setTitle("发送(" + size + ")");
                        } else {
                            menu.getItem(0).setTitle("单选");
                        }
                    }
                } else {
                    // Builds the preview view for a single recipient: single_ll shows the
                    // recipient's avatar and name, and the content area below shows the payload.
                    View view1 = View.inflate(ForwardActivity.this, R.layout.layout_send, null);
                    TextView name = (TextView) view1.findViewById(R.id.name);
                    view1.findViewById(R.id.single_ll).setVisibility(View.VISIBLE);
                    JKImageView headimg = (JKImageView) view1.findViewById(R.id.headimg);
                    // A conversation with no type leaves the avatar and name blank.
                    if (conversation.getType() == null) {

                    } else if (conversation.getType() == 0) {
                        // 单聊
                        if (!SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())) {
                            // 不是自己信息，获取FromHead
                            headimg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(), conversation.getType()));
                            name.setText(Optional.fromNullable(conversation.getFromName()).or(""));
                        } else {
                            headimg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                            name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                        }
                    } else {
                        // 群聊
                        headimg.SetImageHttp2(false, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                        name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                    }
                    TextView content1 = (TextView) view1.findViewById(R.id.content);
                    JKImageView img = (JKImageView) view1.findViewById(R.id.img);
                    // The preview follows the payload type: text shows the string, an image shows
                    // a picture, and 4 or 5 shows the place name above a static map image. Any
                    // other type leaves both views at their layout defaults.
                    if (type == 0) {
                        content1.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        content1.setText("" + ForwardActivity.this.content);
                    } else if (type == 1) {
                        content1.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        if (content.contains("com.cjj.sungocar") || content.startsWith("/")) {
                            img.SetImageHttp("file://" + content);
                        } else {
                            img.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                        }
                    } else if (type == 4 || type == 5) {
                        content1.setVisibility(View.VISIBLE);
                        content1.setText(poi);
                        img.setVisibility(View.VISIBLE);
                        // The map request puts longitude before latitude in both center and
                        // labels, with a fixed 170 by 98 size and zoom 16.
                        img.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(img.getContext()) + "&mcode=" + Util.sHA1(img.getContext()) + ";" + Util.getPackageName(img.getContext()) + "&width=" + 170 + "&height=" + 98 + "&center=" + longitude + "," + latitude + "&labels=" + longitude + "," + latitude + "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
                    }

                    // The negative button has an empty handler, so it only closes the dialog. The
                    // positive button performs the send.
                    Dialog dialog = new android.support.v7.app.AlertDialog.Builder(ForwardActivity.this).setView(view1).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null conversation type is sent as 0 on the direct path.
                            int tType = conversation.getType() == null ? 0 : conversation.getType();
                            String tTargetID;
                            String targetName;
                            // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                tTargetID = conversation.getFromId();
                                targetName = conversation.getFromName();
                            } else {
                                tTargetID = conversation.getTargetId();
                                targetName = conversation.getTargetName();
                            }

                            // With no server conversation id, the conversation has to be looked up
                            // first. The screen is locked here and unlocked in either callback of
                            // the lookup.
                            if (conversation.getConversationId() == null) {
                                LockScreen("获取会话信息...");
                                // For a one-to-one chat the lookup uses whichever side is not the
                                // current identity. The group branch below uses TargetId directly.
                                if (conversation.getType() == 0) {
                                    String tFromID;
                                    if (!conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        tFromID = conversation.getTargetId();
                                    } else {
                                        tFromID = conversation.getFromId();
                                    }
                                    // The lookup runs on the IO scheduler and its callbacks run on
                                    // the main thread, where the dialogs, toasts and database
                                    // calls below are made.
                                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), tFromID, conversation.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCFindConversationResponse response) {
                                            UnlockScreen();
                                            if (response.getSucceed()) {
                                                // A successful response without a result, or without
                                                // a result id, means there is no such contact, and
                                                // nothing is sent.
                                                if (response.getResult() == null || response.getResult().getId() == null) {
                                                    ToastUtils.showShort("联系对象不存在！");
                                                } else {
                                                    Conversation conversation1 = response.getResult();
                                                    // The server id is copied into ConversationId and
                                                    // kept in tConversationID. Id is then rewritten to
                                                    // the local key "<identity>_<other party>_<type>":
                                                    // identity "A", other party "B" and type 0 give
                                                    // "A_B_0".
                                                    conversation1.setConversationId(conversation1.getId());
                                                    conversation1.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                    String tConversationID = conversation1.getId();
                                                    String tTargetID;
                                                    String targetName;
                                                    // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                        tTargetID = conversation.getFromId();
                                                        conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + conversation1.getType());
                                                        targetName = conversation.getFromName();
                                                    } else {
                                                        conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + conversation1.getType());
                                                        tTargetID = conversation.getTargetId();
                                                        targetName = conversation.getTargetName();
                                                    }

                                                    // The old local row, which lacked a conversation id,
                                                    // is deleted, and the resolved server conversation
                                                    // is inserted in its place.
                                                    ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                    ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(conversation1);
                                                    // Dispatches on the payload type. Only 0, 1, 4 and 5
                                                    // start a send; any other value sends nothing.
                                                    switch (type) {
                                                        case 0:
                                                            SendTalk(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                            break;
                                                        case 1:
                                                            SendImage(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                            break;
                                                        case 4:
                                                        case 5:
                                                            // Null coordinates are reported as empty data. The
                                                            // strings are then parsed, and longitude is passed
                                                            // first to SendLocation, which takes (lng, lat).
                                                            if (latitude != null && longitude != null) {
                                                                Double lat = Double.parseDouble(latitude);
                                                                Double loc = Double.parseDouble(longitude);
                                                                if (lat != null && loc != null) {
                                                                    SendLocation(loc, lat, poi, conversation1.getType(), tTargetID, tConversationID, targetName);
                                                                } else {
                                                                    JKToast.Show("转发数据格式不正确！", 0);
                                                                }
                                                            } else {
                                                                JKToast.Show("转发数据为空！", 0);
                                                            }
                                                            break;
                                                    }

                                                    // This runs as soon as the send has started, not
                                                    // after it completes. A share from another app gets
                                                    // a prompt to return or open the home screen;
                                                    // otherwise the activity finishes.
                                                    if (isOther) {
                                                        new AlertDialog.Builder(ForwardActivity.this)
                                                                .setTitle("提示")
                                                                .setIcon(R.mipmap.ic_launcher)

                                                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        finish();
                                                                    }
                                                                })
                                                                .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // ReplaceActivity comes from the base class and is
                                                                        // called here with the home screen class.
                                                                        ReplaceActivity(SCHomeActivity.class);
                                                                    }
                                                                })
                                                                .create().show();
                                                    } else {
                                                        finish();
                                                    }
                                                    // The "forwarded" toast is shown right after the
                                                    // send is started, before its result is known.
                                                    ToastUtils.showShort("已转发！");
                                                }
                                            } else {
                                                // A lookup the server reports as failed shows the
                                                // server's message, and nothing is sent.
                                                JKToast.Show(response.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof CancellationException) {

                                            } else {
                                                JKToast.Show("数据异常", 1);
                                            }
                                        }
                                    });
                                } else {
                                    // Group conversations are looked up by TargetId. On success
                                    // the steps match the one-to-one lookup above: key rewrite,
                                    // row replacement, typed send, then prompt or finish.
                                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), conversation.getTargetId(), conversation.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCFindConversationResponse response) {
                                            UnlockScreen();
                                            if (response.getSucceed()) {
                                                if (response.getResult() == null || response.getResult().getId() == null) {
                                                    ToastUtils.showShort("联系对象不存在！");
                                                } else {
                                                    Conversation conversation1 = response.getResult();
                                                    conversation1.setConversationId(conversation1.getId());
                                                    conversation1.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                    String tConversationID = conversation1.getId();
                                                    String tTargetID;
                                                    String targetName;
                                                    // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                        tTargetID = conversation.getFromId();
                                                        conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + conversation1.getType());
                                                        targetName = conversation.getFromName();
                                                    } else {
                                                        conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + conversation1.getType());
                                                        tTargetID = conversation.getTargetId();
                                                        targetName = conversation.getTargetName();
                                                    }

                                                    ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                    ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(conversation1);
                                                    switch (type) {
                                                        case 0:
                                                            SendTalk(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                            break;
                                                        case 1:
                                                            SendImage(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                            break;
                                                        case 4:
                                                        case 5:
                                                            if (latitude != null && longitude != null) {
                                                                Double lat = Double.parseDouble(latitude);
                                                                Double loc = Double.parseDouble(longitude);
                                                                if (lat != null && loc != null) {
                                                                    SendLocation(loc, lat, poi, conversation1.getType(), tTargetID, tConversationID, targetName);
                                                                } else {
                                                                    JKToast.Show("转发数据格式不正确！", 0);
                                                                }
                                                            } else {
                                                                JKToast.Show("转发数据为空！", 0);
                                                            }
                                                            break;
                                                    }

                                                    if (isOther) {
                                                        new AlertDialog.Builder(ForwardActivity.this)
                                                                .setTitle("提示")
                                                                .setIcon(R.mipmap.ic_launcher)

                                                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        finish();
                                                                    }
                                                                })
                                                                .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        ReplaceActivity(SCHomeActivity.class);
                                                                    }
                                                                })
                                                                .create().show();
                                                    } else {
                                                        finish();
                                                    }
                                                    ToastUtils.showShort("已转发！");
                                                }
                                            } else {
                                                JKToast.Show(response.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof CancellationException) {

                                            } else {
                                                JKToast.Show("数据异常", 1);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // The conversation already has a server id, so the send starts at
                                // once with the id and type taken from the local row. No lookup is
                                // made and the screen is not locked.
                                if (conversation != null && conversation.getTargetId() != null) {
                                    String tConversationID = conversation.getConversationId();
                                    switch (type) {
                                        case 0:
                                            SendTalk(ForwardActivity.this.content, tType, tTargetID, tConversationID, targetName);// 发送消息
                                            break;
                                        case 1:
                                            SendImage(ForwardActivity.this.content, tType, tTargetID, tConversationID, targetName);// 发送消息
                                            break;
                                        case 4:
                                        case 5:
                                            if (latitude != null && longitude != null) {
                                                Double lat = Double.parseDouble(latitude);
                                                Double loc = Double.parseDouble(longitude);
                                                if (lat != null && loc != null) {
                                                    SendLocation(loc, lat, poi, tType, tTargetID, tConversationID, targetName);
                                                } else {
                                                    JKToast.Show("转发数据格式不正确！", 0);
                                                }
                                            } else {
                                                JKToast.Show("转发数据为空！", 0);
                                            }
                                            break;
                                    }
                                    // The same post-send choice as after a lookup: prompt for
                                    // shares from other apps, finish otherwise.
                                    if (isOther) {
                                        new AlertDialog.Builder(ForwardActivity.this)
                                                .setTitle("提示")
                                                .setIcon(R.mipmap.ic_launcher)

                                                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                })
                                                .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ReplaceActivity(SCHomeActivity.class);
                                                    }
                                                })
                                                .create().show();
                                    } else {
                                        finish();
                                    }
                                    ToastUtils.showShort("已转发！");
                                }
                            }
                        }
                    }).create();
                    // Tapping outside the dialog or pressing back dismisses it without sending.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();

                }
                // Both the single-recipient path and a permitted selection toggle end by returning
                // false; only the nine-item limit returns true.
                return false;
            }
        });
        adapter.first = true;
        // The adapter is attached while still empty; rows appear once the handler receives the
        // database result.
        jkrvList.setAdapter(adapter);

        // Runs after the adapter is attached, because its result is delivered through the handler
        // to adapter.Update.
        getDBData();

        // The search button and every text change both run doSearch. Each keystroke therefore
        // starts a filter thread, and stale results are dropped.
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(jketKeyword.getText());
            }
        });
        jketKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                doSearch(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Filters the full copy by a case-insensitive substring match on the displayed name. The work
     * runs on a new thread, and the result is applied on the main thread only if the keyword has
     * not changed in the meantime.
     */
    private void doSearch(final CharSequence s) {
        // Until the database read has produced a list, there is nothing to filter and the call
        // does nothing.
        if (null == tempList) {
            return;
        }
        // 关键字在主线程取定；筛选在子线程，结果回主线程再换入列表
        final String key = (s + "").toLowerCase();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Matching uses the same name the list shows: for a one-to-one chat the From name
                // when From is not the current identity, otherwise the Target name, and the Target
                // name for groups. An empty keyword matches every row with a non-null name, while
                // rows whose name is null are left out even then.
                final List<Conversation> a_FoundList = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    Conversation conversation = tempList.get(i);
                    if (conversation != null) {
                        if (conversation.getType() == 0) {
                            // 单聊
                            if (!SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())) {
                                // 不是自己信息，获取FromName
                                if (conversation.getFromName() != null && conversation.getFromName().toLowerCase().contains(key)) {
                                    a_FoundList.add(conversation);
                                }
                            } else {
                                if (conversation.getTargetName() != null && conversation.getTargetName().toLowerCase().contains(key)) {
                                    a_FoundList.add(conversation);
                                }
                            }
                        } else {
                            if (conversation.getTargetName() != null && conversation.getTargetName().toLowerCase().contains(key)) {
                                a_FoundList.add(conversation);
                            }
                        }
                    }
                }
                // Posted to the main thread because list and the adapter are changed there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 关键字已变时，由之后的搜索换入结果
                        if (!key.equals((jketKeyword.getText() + "").toLowerCase())) {
                            return;
                        }
                        // list is changed in place. This point is reached only when tempList
                        // exists, which happens only when the database list was non-null, so list
                        // is non-null here.
                        list.clear();
                        list.addAll(a_FoundList);
                        adapter.Update(list);
                    }
                });
            }
        }).start();
    }

    /**
     * 从数据库读取当前身份的全部会话
     */
    private void getDBData() {
        // Reads every conversation for the current certificate id on a worker thread. It then
        // tells the handler to show the result with message 2, which is sent whether or not the
        // read returned a list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                list = ConversationDatabase.getInstance(ForwardActivity.this).getConversationDao().getAllConversations(SCAccountManager.getCertificateId());
                if (list != null) {
                    // A separate copy is kept so later searches can clear and refill list without
                    // losing rows.
                    tempList = new ArrayList<>();
                    tempList.addAll(list);
                }
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Built in a field initializer during construction on the main thread, so this no-argument
     * Handler is bound to the main looper. Messages 1 and 2 both refresh the adapter from list;
     * only 2 is sent in this class.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item's title doubles as its state. "多选" turns multi-select on and shows "单选", "单选"
        // turns it off and shows "多选", and any title containing "发送" opens the multi-recipient
        // send dialog.
        super.onOptionsItemSelected(item);
        int i = item.getItemId();
        if (i == R.id.miSubmit) {
            if (item.getTitle() != null) {
                if (item.getTitle().toString().equals("多选")) {
                    isshowcb = true;
                    adapter.showCB(isshowcb);
                    item.setTitle("单选");
                } else if (item.getTitle().toString().equals("单选")) {
                    isshowcb = false;
                    adapter.showCB(isshowcb);
                    item.setTitle("多选");
                } else if (item.getTitle().toString().contains("发送")) {
                    // Multi-recipient preview: the grid shows the selected conversations through
                    // GVAdapter1, and the content area follows the same type rules as the
                    // single-recipient preview.
                    View view1 = View.inflate(ForwardActivity.this, R.layout.layout_send, null);
                    GridView gv = (GridView) view1.findViewById(R.id.gv);
                    gv.setVisibility(View.VISIBLE);
                    // This local TextView named content hides the String field of the same name,
                    // so the code below reaches the payload string through this.content.
                    TextView content = (TextView) view1.findViewById(R.id.content);
                    JKImageView img = (JKImageView) view1.findViewById(R.id.img);
                    if (type == 0) {
                        content.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        content.setText("" + ForwardActivity.this.content);
                    } else if (type == 1) {
                        content.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        if (this.content.contains("com.cjj.sungocar") || this.content.startsWith("/")) {
                            img.SetImageHttp("file://" + this.content);
                        } else {
                            img.SetImageHttp(SCAlgorithm.GetThumbPath(this.content));
                        }
                    } else if (type == 4 || type == 5) {
                        content.setVisibility(View.VISIBLE);
                        content.setText(poi);
                        img.setVisibility(View.VISIBLE);
                        img.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(img.getContext()) + "&mcode=" + Util.sHA1(img.getContext()) + ";" + Util.getPackageName(img.getContext()) + "&width=" + 170 + "&height=" + 98 + "&center=" + longitude + "," + latitude + "&labels=" + longitude + "," + latitude + "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
                    }
                    gv.setAdapter(new GVAdapter1(ForwardActivity.this, selectList));
                    Dialog dialog = new android.support.v7.app.AlertDialog.Builder(ForwardActivity.this).setView(view1).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // Each selected conversation is handled like a single send. Resolved
                            // ones are sent at once, and unresolved ones are looked up first and
                            // then sent from their callbacks.
                            for (final Conversation conversation : selectList) {
                                int tType = conversation.getType() == null ? 0 : conversation.getType();
                                String tTargetID;
                                String targetName;
                                // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    tTargetID = conversation.getFromId();
                                    targetName = conversation.getFromName();
                                } else {
                                    tTargetID = conversation.getTargetId();
                                    targetName = conversation.getTargetName();
                                }
                                // Each unresolved conversation locks the screen again, and each
                                // lookup callback unlocks it.
                                if (conversation.getConversationId() == null) {
                                    LockScreen("获取会话信息...");
                                    if (conversation.getType() == 0) {
                                        String tFromID;
                                        if (!conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            tFromID = conversation.getTargetId();
                                        } else {
                                            tFromID = conversation.getFromId();
                                        }
                                        // Unlike the single-recipient dialog, these callbacks only
                                        // replace the local row and send. The prompt or finish
                                        // comes once, after the loop.
                                        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), tFromID, conversation.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(SCFindConversationResponse response) {
                                                UnlockScreen();
                                                if (response.getSucceed()) {
                                                    if (response.getResult() == null || response.getResult().getId() == null) {
                                                        ToastUtils.showShort("联系对象不存在！");
                                                    } else {
                                                        Conversation conversation1 = response.getResult();
                                                        conversation1.setConversationId(conversation1.getId());
                                                        conversation1.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                        String tConversationID = conversation1.getId();
                                                        String tTargetID;
                                                        String targetName;
                                                        // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                                                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                            tTargetID = conversation.getFromId();
                                                            conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + conversation1.getType());
                                                            targetName = conversation.getFromName();
                                                        } else {
                                                            conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + conversation1.getType());
                                                            tTargetID = conversation.getTargetId();
                                                            targetName = conversation.getTargetName();
                                                        }
                                                        ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                        ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(conversation1);
                                                        switch (type) {
                                                            case 0:
                                                                SendTalk(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                                break;
                                                            case 1:
                                                                SendImage(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                                break;
                                                            case 4:
                                                            case 5:
                                                                if (latitude != null && longitude != null) {
                                                                    Double lat = Double.parseDouble(latitude);
                                                                    Double loc = Double.parseDouble(longitude);
                                                                    if (lat != null && loc != null) {
                                                                        SendLocation(loc, lat, poi, conversation1.getType(), tTargetID, tConversationID, targetName);
                                                                    } else {
                                                                        JKToast.Show("转发数据格式不正确！", 0);
                                                                    }
                                                                } else {
                                                                    JKToast.Show("转发数据为空！", 0);
                                                                }
                                                                break;
                                                        }
                                                    }
                                                } else {
                                                    JKToast.Show(response.getMessage(), 1);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                UnlockScreen();
                                                if (e instanceof HttpException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof UnknownHostException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof CancellationException) {

                                                } else {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        });
                                    } else {
                                        // Group lookup in the multi-recipient loop. On success it
                                        // does the same row replacement and typed send as the
                                        // one-to-one lookup just above.
                                        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), conversation.getTargetId(), conversation.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(SCFindConversationResponse response) {
                                                UnlockScreen();
                                                if (response.getSucceed()) {
                                                    if (response.getResult() == null || response.getResult().getId() == null) {
                                                        ToastUtils.showShort("联系对象不存在！");
                                                    } else {
                                                        Conversation conversation1 = response.getResult();
                                                        conversation1.setConversationId(conversation1.getId());
                                                        conversation1.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                        String tConversationID = conversation1.getId();
                                                        String tTargetID;
                                                        String targetName;
                                                        // 如果TargetId是自己，说明自己是别人关联目标，TargetInfo显示自己信息，服务器上关联的fromID是对方，应该取FromID做参数
                                                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                            tTargetID = conversation.getFromId();
                                                            conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + conversation1.getType());
                                                            targetName = conversation.getFromName();
                                                        } else {
                                                            conversation1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + conversation1.getType());
                                                            tTargetID = conversation.getTargetId();
                                                            targetName = conversation.getTargetName();
                                                        }
                                                        ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                        ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(conversation1);
                                                        switch (type) {
                                                            case 0:
                                                                SendTalk(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                                break;
                                                            case 1:
                                                                SendImage(ForwardActivity.this.content, conversation1.getType(), tTargetID, tConversationID, targetName);// 发送消息
                                                                break;
                                                            case 4:
                                                            case 5:
                                                                if (latitude != null && longitude != null) {
                                                                    Double lat = Double.parseDouble(latitude);
                                                                    Double loc = Double.parseDouble(longitude);
                                                                    if (lat != null && loc != null) {
                                                                        SendLocation(loc, lat, poi, conversation1.getType(), tTargetID, tConversationID, targetName);
                                                                    } else {
                                                                        JKToast.Show("转发数据格式不正确！", 0);
                                                                    }
                                                                } else {
                                                                    JKToast.Show("转发数据为空！", 0);
                                                                }
                                                                break;
                                                        }
                                                    }
                                                } else {
                                                    JKToast.Show(response.getMessage(), 1);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                UnlockScreen();
                                                if (e instanceof HttpException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof UnknownHostException) {
                                                    JKToast.Show("网络异常", 1);
                                                } else if (e instanceof CancellationException) {

                                                } else {
                                                    JKToast.Show("数据异常", 1);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Already-resolved conversations are sent straight away, with
                                    // the type taken from the local row.
                                    if (conversation != null && conversation.getTargetId() != null) {
                                        String tConversationID = conversation.getConversationId();
                                        switch (type) {
                                            case 0:
                                                SendTalk(ForwardActivity.this.content, tType, tTargetID, tConversationID, targetName);// 发送消息
                                                break;
                                            case 1:
                                                SendImage(ForwardActivity.this.content, tType, tTargetID, tConversationID, targetName);// 发送消息
                                                break;
                                            case 4:
                                            case 5:
                                                if (latitude != null && longitude != null) {
                                                    Double lat = Double.parseDouble(latitude);
                                                    Double loc = Double.parseDouble(longitude);
                                                    if (lat != null && loc != null) {
                                                        SendLocation(loc, lat, poi, tType, tTargetID, tConversationID, targetName);
                                                    } else {
                                                        JKToast.Show("转发数据格式不正确！", 0);
                                                    }
                                                } else {
                                                    JKToast.Show("转发数据为空！", 0);
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                            // Runs once, right after the loop has started every send or lookup,
                            // without waiting for any of them to finish.
                            if (isOther) {
                                new AlertDialog.Builder(ForwardActivity.this)
                                        .setTitle("提示")
                                        .setIcon(R.mipmap.ic_launcher)

                                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setPositiveButton("企连连", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ReplaceActivity(SCHomeActivity.class);
                                            }
                                        })
                                        .create().show();
                            } else {
                                finish();
                            }
                            ToastUtils.showShort("已转发！");
                        }
                    }).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }

        }
        // Returns false even when this method handled the item.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the row click handler can retitle item 0 with the selection count.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // The first item's title is set to "多选" whatever the menu resource says, because
        // onOptionsItemSelected works by comparing this title text.
        menu.getItem(0).setTitle("多选");
        return true;
    }

    /**
     * 转发位置信息
     */
    public void SendLocation(double lng, double lat, String poi, int nType, String tTargetID, final String tConversationID, String targetName) {
        final UUID uuid = UUID.randomUUID();
        // The row content joins the coordinates as "lng_lat", for example 116.4 and 39.9 give
        // "116.4_39.9"; 4 is the message type used for locations.
        final SCRowDataBean sendMsg = this.getSCRowDataBean(lng + "_" + lat, tConversationID, tTargetID, nType, targetName, 4);
        // A random UUID becomes the local message id.
        sendMsg.getExtra().setId(uuid.toString());
        // 1 发送中  0 发送成功  2 发送失败
        sendMsg.getExtra().setSendStatus(1);
        sendMsg.setLatitude(lat + "");
        sendMsg.setLongitude(lng + "");
        // This request object is not used for the network call, which receives the values
        // directly. It is only stored with the failed row.
        final SCLBSMsgRequest request = new SCLBSMsgRequest();
        request.setLongitude(lng);
        request.setLatitude(lat);
        request.setPoi(poi);
        SCNetSend.SendLocation(nType, tTargetID, tConversationID, lng, lat, poi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse response) {
                // A successful response carries the stored message. Its rowData JSON is parsed
                // into a bean, and the bean's raw extra string is parsed again to read the
                // sender's certificate avatar and to replace the extra object.
                if (response.getSucceed()) {
                    SCMessage message = response.getResult();
                    if (message != null) {
                        SCRowDataBean bean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                        SCExtraBean extraBean = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg() != null) {
                            bean.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                        // The message is marked as sent (0), and the conversation summary is saved
                        // with it.
                        bean.getExtra().setSendStatus(0);
                        DBUtils.saveSendConversation(ForwardActivity.this, message.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), bean);
                        // rowData is replaced with the updated bean, so the stored message carries
                        // the status and avatar set here. SaveDB and DBUtils.saveDB are then both
                        // called with this message.
                        message.setRowData(new Gson().toJson(bean));
                        SaveDB(message);
                        EventBus.getDefault().post(new SCAddMessageEvent(bean));
                        DBUtils.saveDB(ForwardActivity.this, response.getResult());
                    }
                } else {
                    // A failure reported by the server marks the local row as failed (2) and
                    // copies its extra into extra1 as JSON, then saves it with the request.
                    JKToast.Show(response.getMessage(), 1);
                    sendMsg.getExtra().setSendStatus(2);
                    sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                    DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Transport errors store the failed row the same way before showing the error
                // message.
                sendMsg.getExtra().setSendStatus(2);
                sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
            }

        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before matching.
     * The added separator keeps a sibling such as "/d/app2/x" from counting as inside "/d/app". If
     * either path cannot be resolved, it returns true, so the path is treated as inside.
     */
    private boolean isInsideDataDir(String path) {
        try {
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * uri转实际路径
     */
    public String getRealPathFromURI(Activity context, Uri contentUri) {
        if (contentUri == null) {
            return "";
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) return contentUri.getPath();
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) return contentUri.getPath();
        return cursor.getString(column_index);
    }

    /**
     * 发送图片消息
     */
    public void SendImage(String tPath, int nType, String tTargetID, final String tConversationID, String targetName) {
        final UUID uuid = UUID.randomUUID();
        // Message type 1 marks an image. The path is also kept as the row's image URI.
        final SCRowDataBean sendMsg = this.getSCRowDataBean(tPath, tConversationID, tTargetID, nType, targetName, 1);
        sendMsg.setImageUri(tPath);
        sendMsg.getExtra().setId(uuid.toString());
        sendMsg.getExtra().setSendStatus(1);
        // The pending row (status 1) is saved before the null check, so a null path still leaves a
        // sending-state row behind.
        DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, sendMsg);

        if (tPath == null) {
            JKToast.Show("图片数据为空", 0);
            return;
        }
        // For example, "/storage/a.jpg" goes to the upload branch, while "a.jpg" or an empty
        // string is sent as it is.
        if (!tPath.startsWith("/")) {
            SCNetSend.SendImage(nType, tTargetID, tConversationID, tPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSendMsgResponse response) {
                    if (response.getSucceed()) {
                        SCMessage message = response.getResult();
                        if (message != null) {
                            SCRowDataBean bean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                            SCExtraBean extraBean = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                            if (extraBean.getFromCertifyHeadImg() != null) {
                                bean.setHeadImg(extraBean.getFromCertifyHeadImg());
                            }
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            bean.getExtra().setSendStatus(0);
                            // The server's image URI is set aside and the local path is used for
                            // the sent-conversation record. The server URI is then put back for
                            // the conversation record and the stored rowData.
                            String uri = bean.getImageUri();
                            bean.setImageUri(tPath);
                            DBUtils.saveSendConversation(ForwardActivity.this, message.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), bean);
                            bean.setImageUri(uri);
                            DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, bean);
                            message.setRowData(new Gson().toJson(bean));
                            SaveDB(message);
                            EventBus.getDefault().post(new SCAddMessageEvent(bean));
                            DBUtils.saveDB(ForwardActivity.this, response.getResult());
                        }
                    } else {
                        // A failure reported by the server marks the row failed (2), saves the
                        // conversation, and stores the failed message with an image request
                        // holding the original path.
                        JKToast.Show(response.getMessage(), 1);
                        sendMsg.getExtra().setSendStatus(2);
                        sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                        DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                        final SCImgMsgRequest request = new SCImgMsgRequest();
                        request.setImageUri(tPath);
                        DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Transport errors record the failure in the same way as a server-reported
                    // failure.
                    sendMsg.getExtra().setSendStatus(2);
                    sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                    DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                    final SCImgMsgRequest request = new SCImgMsgRequest();
                    request.setImageUri(tPath);
                    DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof CancellationException) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
                }

            });
        } else {
            // The upload listener's callbacks are empty; the outcome is handled only by the
            // Single's callbacks.
            SCNetSend.UploadFile(tPath, new JKUploadListener() {
                @Override
                public void ReceiveStatus(int i) {

                }

                @Override
                public void ReceiveProgress(long l, long l1) {

                }

                @Override
                public void ReceiveOK(Map<String, String> map, String s, byte[] bytes) {

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCUploadFileResponse response) {
                    if (response.getSucceed()) {
                        // After the upload succeeds, the image message is sent with the file name
                        // the server saved. Its result is handled exactly as in the direct branch,
                        // with tPath kept as the local path.
                        SCNetSend.SendImage(nType, tTargetID, tConversationID, response.getSavedFileName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull SCSendMsgResponse response) {
                                if (response.getSucceed()) {
                                    SCMessage message = response.getResult();
                                    if (message != null) {
                                        SCRowDataBean bean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                                        SCExtraBean extraBean = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                                        if (extraBean.getFromCertifyHeadImg() != null) {
                                            bean.setHeadImg(extraBean.getFromCertifyHeadImg());
                                        }
                                        bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                                        bean.getExtra().setSendStatus(0);
                                        String uri = bean.getImageUri();
                                        bean.setImageUri(tPath);
                                        DBUtils.saveSendConversation(ForwardActivity.this, message.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), bean);
                                        bean.setImageUri(uri);
                                        DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, bean);
                                        message.setRowData(new Gson().toJson(bean));
                                        SaveDB(message);
                                        EventBus.getDefault().post(new SCAddMessageEvent(bean));
                                        DBUtils.saveDB(ForwardActivity.this, response.getResult());
                                    }
                                } else {
                                    JKToast.Show(response.getMessage(), 1);
                                    sendMsg.getExtra().setSendStatus(2);
                                    sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                                    DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                                    final SCImgMsgRequest request = new SCImgMsgRequest();
                                    request.setImageUri(tPath);
                                    DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                sendMsg.getExtra().setSendStatus(2);
                                sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                                DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                                final SCImgMsgRequest request = new SCImgMsgRequest();
                                request.setImageUri(tPath);
                                DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof CancellationException) {

                                } else {
                                    JKToast.Show("数据异常", 1);
                                }
                            }

                        });
                    } else {
                        // A failed upload marks the row failed without sending a message.
                        JKToast.Show(response.getMessage(), 1);
                        sendMsg.getExtra().setSendStatus(2);
                        sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                        DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                        final SCImgMsgRequest request = new SCImgMsgRequest();
                        request.setImageUri(tPath);
                        DBUtils.saveMessage(ForwardActivity.this, sendMsg, request);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    sendMsg.getExtra().setSendStatus(2);
                    sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                    DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                    final SCImgMsgRequest request = new SCImgMsgRequest();
                    request.setImageUri(tPath);
                    DBUtils.saveMessage(ForwardActivity.this, sendMsg, request);
                    // The error's toString text is shown as it is, unlike the mapped messages used
                    // elsewhere.
                    JKToast.Show(e + "", 1);
                }
            });
        }
    }

    /**
     * 发送文字消息
     */
    public void SendTalk(String Content, int nType, String tTargetID, final String tConversationID, String targetName) {
        final UUID uuid = UUID.randomUUID();
        // Message type 0 marks text.
        final SCRowDataBean sendMsg = this.getSCRowDataBean(Content, tConversationID, tTargetID, nType, targetName, 0);
        sendMsg.getExtra().setId(uuid.toString());
        sendMsg.getExtra().setSendStatus(1);
        DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
        SCNetSend.SendMessage(nType, tTargetID, tConversationID, Content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse response) {
                if (response.getSucceed()) {
                    SCMessage message = response.getResult();
                    if (message != null) {
                        // The same parse-and-save steps as the location and image sends: the extra
                        // JSON is parsed twice, the status is set to 0, and the conversation and
                        // message are saved.
                        SCRowDataBean bean = JKJsonSerialization.LoadString(message.getRowData(), SCRowDataBean.class);
                        SCExtraBean extraBean = JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg() != null) {
                            bean.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                        bean.getExtra().setSendStatus(0);
                        DBUtils.saveSendConversation(ForwardActivity.this, message.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), bean);
                        message.setRowData(new Gson().toJson(bean));
                        SaveDB(message);
                        EventBus.getDefault().post(new SCAddMessageEvent(bean));
                        DBUtils.saveDB(ForwardActivity.this, response.getResult());
                    }
                } else {
                    // On a reported failure the content is kept in an SCTxtMsgRequest and stored
                    // with the failed row.
                    JKToast.Show(response.getMessage(), 1);
                    sendMsg.getExtra().setSendStatus(2);
                    sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                    DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                    final SCTxtMsgRequest request = new SCTxtMsgRequest();
                    request.setContent(Content);
                    DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                sendMsg.getExtra().setSendStatus(2);
                sendMsg.setExtra1(new Gson().toJson(sendMsg.getExtra()));
                DBUtils.saveConversation(ForwardActivity.forwardActivity, SCAccountManager.getCertificateId(), tTargetID, sendMsg);
                final SCTxtMsgRequest request = new SCTxtMsgRequest();
                request.setContent(Content);
                DBUtils.saveMessage(ForwardActivity.forwardActivity, sendMsg, request);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
            }

        });
    }

    /**
     * Ignores a null message; otherwise it stores it through DBUtils using the static instance as
     * context.
     */
    private void SaveDB(final SCMessage result) {
        if (null == result) {
            return;
        }
        DBUtils.saveDB(forwardActivity, result);

    }

    /**
     * Builds the local message row that the send methods save and update. The extra records
     * conversation and target, target type, sender details from SCAccountManager, the content as
     * keywords, the fixed im key "RongCloud", the target name and the message type.
     */
    private SCRowDataBean getSCRowDataBean(String Content, String tConversationID, String tTargetID, int nType, String targetName, int messageType) {
        SCRowDataBean rowData = new SCRowDataBean();
        rowData.setContent(Content);
        SCExtraBean extraBean = new SCExtraBean();
        extraBean.setConversationId(tConversationID);
        extraBean.setTargetId(tTargetID);
        extraBean.setTargetType(nType);
        extraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        extraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        extraBean.setFromCertifyName(SCAccountManager.Identityname);
        extraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        extraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        extraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        extraBean.setKeywords(Content);
        extraBean.setImKey("RongCloud");
        extraBean.setTargetName(targetName);
        // The time is formatted in the default locale and time zone, then the literal "T." is
        // appended, giving for example "... 12:30:05T.".
        extraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T" + ".");
        extraBean.setMessageType(messageType);
        rowData.setExtra(extraBean);
        return rowData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference once this instance is destroyed.
        forwardActivity = null;
    }
}
