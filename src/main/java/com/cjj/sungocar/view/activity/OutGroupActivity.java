/*
 * Lets the user share a text or an image to one of their public groups. onCreate reads the
 * "content" and "type" extras, fills the list from SearchMyPublicGroup and registers on EventBus;
 * picking a row arrives as an SCPublicGroupTalkEvent, which opens a confirmation dialog.
 * Confirming sends text directly, or uploads the image first and then sends the saved file name,
 * and both paths end in OnSend. OnSend stores the sent message locally, posts it on EventBus and
 * closes the page. The progress dialog stays up from the start of a send until OnSend finishes or
 * an earlier step fails.
 */
package com.cjj.sungocar.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPublicGroupAdapter;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.data.response.SCMyWildGroupsResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.callback.JKUploadProgressListener;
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
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 分享到外部群: 列出我的公开群, 点选一个群并确认后把分享内容("content", "type" 0文本、1图片)发到该群
 */
public class OutGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKRecyclerView jkrvList;
    TextView text;
    SCPublicGroupAdapter adapter;
    /**
     * Defaults only; initData replaces both from the Intent before any event can arrive.
     */
    String content = "";
    int type = 0;

    /**
     * The same list object is handed to the adapter and refilled in place by getData.
     */
    ArrayList<SCGroupBean> a_scgbList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_group);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        text = (TextView) findViewById(R.id.text);
        initData();
        // Registered after initData, so content and type have been read before the first
        // SCPublicGroupTalkEvent can be delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy so that events stop reaching a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        // 点选群时SCPublicGroupAdapter发出SCPublicGroupTalkEvent
        adapter = new SCPublicGroupAdapter(a_scgbList);
        jkrvList.setAdapter(adapter);
        getData();
    }

    /**
     * 我的公开群(第一页)
     */
    private void getData() {
        // The success and error callbacks below both release this lock.
        LockScreen("正在加载...");
        SCNetSend.SearchMyPublicGroup("", 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyWildGroupsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCMyWildGroupsResponse response) {
                        UnlockScreen();
                        if (response.getSucceed() != null && response.getSucceed()) {
                            // The list is cleared only on success; a failed response keeps the
                            // previous rows and shows the server message.
                            a_scgbList.clear();
                            if (response.getResult() != null) {
                                a_scgbList.addAll(response.getResult());
                            }
                            adapter.Update(a_scgbList);
                            // The empty-state label shows when the call succeeds with no groups, a
                            // null result included.
                            text.setVisibility(a_scgbList.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        UnlockScreen();
                        // HttpException and UnknownHostException both show the network message,
                        // CancellationException shows nothing, and anything else shows the data
                        // message.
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
     * 确认后发送: 显示目标群和要分享的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPublicGroupTalkEvent event) {
        final SCGroupBean scGroupBean = event.getGroupData();
        // A group without an id cannot be a send target, so no dialog opens.
        if (scGroupBean == null || scGroupBean.getId() == null) {
            return;
        }
        View view = View.inflate(this, R.layout.layout_send, null);
        view.findViewById(R.id.single_ll).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.name)).setText(scGroupBean.getGroupName());
        JKImageView jkivHead = (JKImageView) view.findViewById(R.id.headimg);
        jkivHead.setImageResource(R.drawable.btn_group);
        // The default group icon stays unless the group has a non-empty head image path, in which
        // case its thumbnail is loaded.
        if (scGroupBean.getGroupHeadImg() != null && scGroupBean.getGroupHeadImg().length() > 0) {
            jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(scGroupBean.getGroupHeadImg()));
        }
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
                                // 群消息的目标类型为1
                                switch (type) {
                                    case 0:
                                        sendTextMessage(scGroupBean.getId(), content);
                                        break;
                                    case 1:
                                        sendImgMessage(scGroupBean.getId(), content);
                                        break;
                                }
                            }
                        }).create();
        // Cancel, back and an outside tap all close the dialog without sending.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 先上传图片, 再发送上传后的文件名
     */
    private void sendImgMessage(final String id, String tPath) {
        // An upload that succeeds does not release this lock; OnSend releases it once the message
        // send has finished.
        LockScreen("正在发送...");
        SCNetSend.UploadFile(tPath, new JKUploadProgressListener() {
            @Override
            public void ReceiveProgress(long lNow, long lTotal) {

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCUploadFileResponse response) {
                        if (response.getSucceed() != null && response.getSucceed()) {
                            // The image message carries the file name returned by the server after
                            // upload, not the local path.
                            OnSend(id, SCNetSend.SendImage(1, id, null, response.getSavedFileName()));
                        } else {
                            UnlockScreen();
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        UnlockScreen();
                        ShowError(e);
                    }
                });
    }

    private void sendTextMessage(String id, String text) {
        LockScreen("正在发送...");
        // The text goes straight to OnSend while the lock set here is still shown.
        OnSend(id, SCNetSend.SendMessage(1, id, null, text));
    }

    /**
     * 发送并保存到本地会话, 成功后关闭
     */
    private void OnSend(final String id, Single<SCSendMsgResponse> send) {
        send.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse sendMsgResponse) {
                        UnlockScreen();
                        // A send counts as done only when Succeed is true and a result is present;
                        // otherwise the server message is shown and the page stays open.
                        if (sendMsgResponse.getSucceed() != null && sendMsgResponse.getSucceed() && sendMsgResponse.getResult() != null) {
                            SCRowDataBean scRowDataBean
                                    = JKJsonSerialization.LoadString(sendMsgResponse.getResult().getRowData(), SCRowDataBean.class);
                            // The row data's extra field holds nested JSON, which is parsed on its
                            // own into an SCExtraBean.
                            scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));
                            // The new message is posted to other subscribers, saved as the
                            // conversation with this group, and the full result is passed to
                            // DBUtils.saveDB before the page closes.
                            EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean));
                            DBUtils.saveConversation(OutGroupActivity.this, SCAccountManager.getCertificateId(), id, scRowDataBean);
                            DBUtils.saveDB(OutGroupActivity.this, sendMsgResponse.getResult());
                            ToastUtils.showShort("已分享！");
                            // The page closes only after a successful send, so after a failure the
                            // user stays on the group list and can pick again.
                            finish();
                        } else {
                            JKToast.Show(sendMsgResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        UnlockScreen();
                        ShowError(e);
                    }
                });
    }

    private void ShowError(Throwable e) {
        // Same mapping as the error handler in getData: HTTP and unknown-host failures show the
        // network message, a cancellation shows nothing, and anything else shows the data message.
        if (e instanceof HttpException) {
            JKToast.Show("网络异常", 1);
        } else if (e instanceof UnknownHostException) {
            JKToast.Show("网络异常", 1);
        } else if (e instanceof CancellationException) {

        } else {
            JKToast.Show("数据异常", 1);
        }
    }
}
