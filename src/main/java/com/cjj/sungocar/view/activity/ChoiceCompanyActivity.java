/*
 * Lets the user pick up to nine contacts from a server contact search and forward one piece of
 * content to each of them, as text or as an image, depending on the "type" extra. onCreate binds
 * the views and calls initData, which reads the intent extras, sets up the list adapter and starts
 * getData to fill the list. Taps on list items update selectList and the count shown on the first
 * menu item; the menu is held in the menu field once onCreateOptionsMenu has run. The submit item
 * opens a preview dialog, and confirming it calls sendTextMessage or sendImgMessage once per
 * selected contact. On success, each of those posts an SCAddMessageEvent and saves the result
 * through DBUtils.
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
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.control.JKEditText;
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

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ChoiceCompanyActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    TextView company;
    JKRecyclerView jkrvList;
    FriendListAdapter adapter;
    boolean isshowcb = false;
    /**
     * The text, or the image path, to forward; it is read from the "content" extra and stays null
     * if that extra is absent.
     */
    String content = "";
    /**
     * Set from the "type" extra, defaulting to 0: 0 forwards text and 1 forwards an image. For any
     * other value the dialog shows neither preview and confirming sends nothing.
     */
    int type = 0;
    /**
     * Null until onCreateOptionsMenu runs, so item taps made before that skip the limit check and
     * the title update.
     */
    Menu menu;
    /**
     * Replaced on each accepted tap by the list the adapter returns, so it always mirrors the
     * adapter's selection rather than being edited here.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_company);
        jktbToolBar=findViewById(R.id.jktbToolBar);
        jketKeyword=findViewById(R.id.jketKeyword);
        company=findViewById(R.id.company);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList=findViewById(R.id.jkrvList);
        // The company entry stays visible only when the account's user ID equals the certificate
        // ID.
        if (!SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.getCertificateId())) {
            company.setVisibility(View.GONE);
        }
        // Runs after jketKeyword and jkrvList are bound, because getData reads the keyword field
        // and initData attaches the adapter.
        initData();

    }

    private void initData() {
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The layout manager reports that it cannot scroll vertically, so the list itself never
        // scrolls.
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        // Starts empty; the rows arrive later, when getData's response reaches adapter.Update.
        adapter = new FriendListAdapter(new ArrayList<SCContactBean>());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, SCContactBean bean) {
                // Returns true only when a tap is rejected by the nine-contact limit, and false in
                // every other case.
                if (menu != null) {
                    // Once nine contacts are held, a tap on a contact not yet selected is rejected
                    // here, before the adapter is asked; taps that deselect still go through.
                    if (selectList.size() >= 9 && !selectList.contains(bean)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    } else {
                        // getSelectList(bean) gives back the selection after this tap. For
                        // example, with three contacts selected, a tap on a fourth makes size 4
                        // and the title becomes "确定(4)"; deselecting the last one resets it to
                        // "确定".
                        selectList = adapter.getSelectList(bean);
                        int size = selectList.size();
                        if (size != 0) {
                            menu.getItem(0).setTitle("确定(" + size + ")");
                        } else {
                            menu.getItem(0).setTitle("确定");
                        }
                    }
                }
                return false;
            }
        });
        jkrvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The trimmed text of the keyword field is read at the moment of the call; in this class
        // getData is only called from initData, during creation.
        SCNetSend.SearchContact(jketKeyword.getText().toString().trim(),2,1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchContactResponse response) {
                if (response.getSucceed()){
                    // A successful response with no result leaves the current rows unchanged.
                    if (response.getResult()==null){
                        return;
                    }
                    adapter.Update(response.getResult());
                }else{
                    // When the request fails, the server's own message is shown.
                    JKToast.Show(response.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // HTTP and unknown-host errors both show the network message and a cancellation is
                // ignored silently; any other error shows the data message.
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

    //转发图片消息
    private void sendImgMessage(final int type, final String sendID, String contentData) {
        SCNetSend.SendImage(type, sendID, null, contentData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse response) {
                        if (response.getSucceed()) {
                            // The activity is finished as soon as the request succeeds, before the
                            // result is checked, so a null result still closes the screen after
                            // showing the data message.
                            finish();
                            if (response.getResult() == null) {
                                JKToast.Show("数据异常", 1);
                                return;
                            }
                            // RowData is a JSON string parsed into SCRowDataBean; the bean's extra
                            // field is itself JSON, parsed into SCExtraBean and set back on the
                            // bean.
                            SCRowDataBean bean = JKJsonSerialization.LoadString(response.getResult().getRowData(), SCRowDataBean.class);
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            // Posted on the default EventBus, so any subscriber receives the
                            // forwarded message as a new row.
                            EventBus.getDefault().post(new SCAddMessageEvent(bean));
                            //保存历史数据
                            DBUtils.saveDB(ChoiceCompanyActivity.this, response.getResult());
                        } else {
                            JKToast.Show(response.getMessage(), 1);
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

    //转发文字信息
    private void sendTextMessage(final int type, final String sendID, String contentData) {
        SCNetSend.SendMessage(type, sendID, null, contentData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse response) {
                        // The null result is checked before getSucceed, so a failed response that
                        // also has a null result shows the data message instead of the server
                        // message.
                        if (response == null || response.getResult() == null) {
                            JKToast.Show("数据异常", 1);
                            return;
                        }
                        if (response.getSucceed()) {
                            SCRowDataBean bean = JKJsonSerialization.LoadString(response.getResult().getRowData(), SCRowDataBean.class);
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            EventBus.getDefault().post(new SCAddMessageEvent(bean));
                            //保存会话数据
                            DBUtils.saveConversation(ChoiceCompanyActivity.this, SCAccountManager.getCertificateId(), sendID, bean);
                            //保存历史数据
                            DBUtils.saveDB(ChoiceCompanyActivity.this, response.getResult());
                        } else {
                            JKToast.Show(response.getMessage(), 1);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so the item-click listener can retitle item 0, which this code treats
        // as the submit item from R.menu.sungocar_submit.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // The title starts without a count, matching an empty selection.
        menu.getItem(0).setTitle("确定");
        return true;
    }

    /**
     * Handles messages on the thread that created it; for a non-null message it does nothing
     * beyond the base class handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
        }
    };

    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message code 2 is sent from a new thread and delivered to handler on handler's
                // thread.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class result is ignored; this method returns false at the end whatever happens.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.miSubmit:
                // Forwarding with nothing selected shows a prompt and stops there, before any
                // dialog is built.
                if (selectList == null || selectList.size() == 0) {
                    ToastUtils.showShort("请选择转发的联系人！");
                    return true;
                }
                if (item.getTitle() == null) {
                    return false;
                }
                // The preview layout shows the selected contacts in a grid, plus either the text
                // or a thumbnail from SCAlgorithm.GetThumbPath, depending on type.
                View view = View.inflate(this, R.layout.layout_send, null);
                GridView gv = view.findViewById(R.id.gv);
                gv.setVisibility(View.VISIBLE);
                TextView tv = view.findViewById(R.id.content);
                JKImageView img = view.findViewById(R.id.img);
                if (type == 0) {
                    tv.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    tv.setText(content + "");
                } else if (type == 1) {
                    tv.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    img.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                }
                GVAdapter gvAdapter = new GVAdapter(this, selectList);
                gv.setAdapter(gvAdapter);
                Dialog dialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A null entry makes the whole click handler return at once:
                                // contacts before it have already been sent to, contacts after it
                                // are skipped, and the finish and toast below never run.
                                for (SCContactBean bean : selectList) {
                                    if (bean == null) {
                                        return;
                                    }
                                    String receiverId = bean.getBindUserId();
                                    switch (type) {
                                        case 0:
                                            // Each contact gets its own request, and none of them
                                            // is awaited before the loop moves on.
                                            sendTextMessage(type, receiverId, content);
                                            break;
                                        case 1:
                                            sendImgMessage(type, receiverId, content);
                                            break;
                                        default:
                                    }
                                }
                                // The activity closes and the "已转发！" toast appears right after the
                                // requests are started, before any response arrives; failures are
                                // reported later by the observers.
                                finish();
                                ToastUtils.showShort("已转发！");
                                // ForwardActivity's static instance is closed as well when it is
                                // set, so both screens close together.
                                JKBaseActivity forwardActivity = ForwardActivity.forwardActivity;
                                if (forwardActivity != null) {
                                    forwardActivity.finish();
                                }
                            }
                        }).create();
                // Tapping outside the dialog or pressing back dismisses it without sending, just
                // as the cancel button does.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
        }
        return false;
    }
}
