/*
 * Shows a contact list from which the user picks up to nine people to forward a piece of content
 * to, where the "content" and "type" intent extras give either text (type 0) or a local image path
 * (type 1). onCreate binds the views and calls initData, which builds the list and its click
 * handling, then getData loads the contacts from the server into the adapter. Each item click
 * refreshes selectList and the count on the first menu item, so that work waits until
 * onCreateOptionsMenu has stored menu. Choosing the submit item opens a dialog previewing the
 * content and recipients. Confirming starts one send per recipient, then closes this screen and
 * any ForwardActivity held in its static field.
 */
package com.cjj.sungocar.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cjj.sungocar.adapter.FriendListAdapter;
import com.cjj.sungocar.adapter.GVAdapter;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 转发之选人列表
 */
public class InGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    JKRecyclerView jkrvList;
    FriendListAdapter adapter;
    Menu menu;
    boolean isshowcb = false;
    /**
     * The caller's payload: the text itself for type 0, or a local file path for type 1.
     */
    String content = "";
    int type = 0;

    /**
     * Replaced by the adapter's list on every accepted click; read by the submit handler and the
     * confirm dialog.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_group);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        initData();
    }

    private void initData() {
        // If the extra is absent, content is null, and the text preview would then show the word
        // null through the string concatenation below.
        content = getIntent().getStringExtra("content");
        // A missing extra defaults to 0, so the content is treated as text.
        type = getIntent().getIntExtra("type", 0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        // The adapter starts empty; getData fills it once the server answers.
        adapter = new FriendListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, SCContactBean item) {
                // menu stays null until onCreateOptionsMenu runs, so clicks before then are not
                // counted and fall through to return false.
                if (menu != null) {
                    // The cap is checked before the click is applied. With 9 already chosen, a
                    // click on someone not yet chosen is refused; deselecting still works.
                    // Returning true stops the adapter's default handling.
                    if (selectList.size() >= 9 && !selectList.contains(item)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // selectList is swapped for whatever the adapter returns for this item, and
                    // its size alone drives the title.
                    selectList = adapter.getSelectList(item);
                    int size = selectList.size();
                    // For example, three chosen contacts give the title 确定(3); none gives the
                    // plain 确定.
                    if (size != 0) {
                        menu.getItem(0).setTitle("确定(" + size + ")");
                    } else {
                        menu.getItem(0).setTitle("确定");
                    }
                }
                // false leaves the click to the adapter's own handling.
                return false;
            }
        });
        jkrvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The keyword is read only here, and getData runs once from initData, so the search uses
        // the box's text as it stands when the screen is created.
        Single<SCSearchContactResponse> sendRegisterResponseSingle = SCNetSend.SearchContact(jketKeyword.getText().toString().trim(), 2, 1);
        sendRegisterResponseSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scSearchContactResponse) {
                        if (scSearchContactResponse.getSucceed()) {
                            // A successful reply with no result leaves the list as it was.
                            if (scSearchContactResponse.getResult() == null) return;
                            adapter.Update(scSearchContactResponse.getResult());
                        } else {
                            JKToast.Show(scSearchContactResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP failures and unresolved hosts show the network message, a
                        // cancellation is silent, and anything else shows the data message.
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
     * The type parameter is unused: the request always sends 0. The picture is uploaded first and
     * its saved file name is sent.
     */
    private void sendImgMessage(int type, String id, String thumbnailPicUrl) {
        // The upload must finish first, because the image message carries the saved file name; a
        // failed upload becomes a plain Exception, so onError shows the generic data message
        // rather than the server's text.
        SCNetSend.UploadFile(thumbnailPicUrl, null)
                .flatMap(upload -> upload.getSucceed() ? SCNetSend.SendImage(0, id, null, upload.getSavedFileName()) : Single.<SCSendMsgResponse>error(new Exception(upload.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse sendMsgResponse) {
                        if (sendMsgResponse.getSucceed()) {
                            // The screen is closed as soon as the send succeeds, before the result
                            // is checked, so it also closes when the result is null.
                            finish();
                            if (sendMsgResponse.getResult() == null) {
                                JKToast.Show("数据异常", 1);
                                return;
                            }
                            SCRowDataBean scRowDataBean
                                    = JKJsonSerialization.LoadString(sendMsgResponse.getResult().getRowData(), SCRowDataBean.class);
                            scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));
                            // The new message is broadcast on the default EventBus before the full
                            // response is stored locally.
                            EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean));
                            DBUtils.saveDB(InGroupActivity.this, sendMsgResponse.getResult());
                        } else {
                            JKToast.Show(sendMsgResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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

    private void sendTextMessage(int type, String id, String text) {
        SCNetSend.SendMessage(type, id, null, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse sendMsgResponse) {
                        // Response and result are checked before the success flag, so a failed
                        // reply that carries no result shows the generic data message instead of
                        // the server's own message.
                        if (sendMsgResponse != null && sendMsgResponse.getResult() != null) {
                            if (sendMsgResponse.getSucceed()) {
                                SCRowDataBean scRowDataBean
                                        = JKJsonSerialization.LoadString(sendMsgResponse.getResult().getRowData(), SCRowDataBean.class);
                                scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));
                                EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean));
                                // Unlike the image path, the text path also records the
                                // conversation under the current account's certificate id and the
                                // recipient id.
                                DBUtils.saveConversation(InGroupActivity.this, SCAccountManager.getCertificateId(), id, scRowDataBean);
                                DBUtils.saveDB(InGroupActivity.this, sendMsgResponse.getResult());
                            } else {
                                JKToast.Show(sendMsgResponse.getMessage(), 1);
                            }
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
     * Posts message 2 to handler from a background thread; handler was created on the main thread,
     * so the message is handled there.
     */
    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; this method decides what it returns.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            // With nothing selected, a toast is shown and the event is consumed without opening
            // the dialog.
            if (selectList == null || selectList.size() == 0) {
                ToastUtils.showShort("请选择转发的联系人！");
                return true;
            }
            if (item.getTitle() == null) return false;
            final View view = View.inflate(this, R.layout.layout_send, null);
            GridView gv = (GridView) view.findViewById(R.id.gv);
            gv.setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.findViewById(R.id.content);
            JKImageView jkivImg = (JKImageView) view.findViewById(R.id.img);
            if (type == 0) {
                tv.setVisibility(View.VISIBLE);
                jkivImg.setVisibility(View.GONE);
                tv.setText(content + "");
            } else if (type == 1) {
                tv.setVisibility(View.GONE);
                jkivImg.setVisibility(View.VISIBLE);
                jkivImg.SetImageHttp("file://" + content);
            }
            // The grid in the dialog lists the chosen recipients.
            GVAdapter gvAdapter = new GVAdapter(this, selectList);
            gv.setAdapter(gvAdapter);
            Dialog dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each recipient gets its own asynchronous request, so the
                                    // loop ends at once and the replies arrive later; a null entry
                                    // returns from the listener, which skips finish, the toast and
                                    // closing ForwardActivity.
                                    for (SCContactBean scContactBean : selectList) {
                                        if (scContactBean == null) return;
                                        String id = scContactBean.getBindUserId();
                                        switch (type) {
                                            case 0:
                                                sendTextMessage(type, id, content);
                                                break;
                                            case 1:
                                                sendImgMessage(type, id, content);
                                                break;
                                            // Type 2 starts no request, but the screen still
                                            // closes and reports the forward as done.
                                            case 2:
                                                break;
                                        }
                                    }
                                    // These run right after the requests start, before any reply,
                                    // so the toast does not mean a message was delivered.
                                    finish();
                                    ToastUtils.showShort("已转发！");
                                    if (ForwardActivity.forwardActivity != null) {
                                        ForwardActivity.forwardActivity.finish();
                                    }
                                }
                            }).create();
            // Touching outside or pressing back dismisses the dialog without sending.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        // false is returned for every path that reaches the end, including after the dialog is
        // shown.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the item click listener can update the submit item's title.
        this.menu = menu;
        getMenuInflater().inflate(
                R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // Sets the starting title with no count, matching the empty selection.
        menu.getItem(0).setTitle("确定");
        return true;
    }
}
