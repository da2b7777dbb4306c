/*
 * Lets the user pick up to nine contacts and forward one piece of content to each of them, either
 * text or a local image file, as given by the starting intent. On start it fetches the contact
 * list from the server into a FriendListAdapter. Each item click replaces selectList with the
 * adapter's current selection and updates the count in the toolbar submit title. Submitting shows
 * a confirmation dialog that previews the content and the chosen contacts. Confirming starts one
 * asynchronous send per contact, then closes this screen and the forwarding screen before the
 * sends finish.
 */
package com.cjj.sungocar.view.activity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ChoiceFriend1Activity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    /**
     * Stays null until onCreateOptionsMenu runs, so item clicks made before the menu exists change
     * neither the selection nor the title.
     */
    Menu   menu;
    JKRecyclerView jkrvList;
    FriendListAdapter adapter;
    boolean isshowcb = false;
    /**
     * Both content and type are overwritten from the intent in initData; type 0 means content is
     * text, and type 1 means content is a local file path to an image.
     */
    String content = "";
    int  type =0;
    /**
     * Starts empty and is replaced by the list the adapter returns on each click, so the submit
     * check, the preview grid and the send loop all read that list.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_friend1);

        //////////////////////控件转化Start//////////////////////////////////////////
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
        //////////////////////控件转化End////////////////////////////////////////////

        //////////////////////工具条设置Start/////////////////////////////////////////
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Closes without sending; nothing in this activity sends until the dialog is
                // confirmed.
                finish();
            }
        });
        //////////////////////工具设置End/////////////////////////////////////////////


        //////////////////////内容区域Start/////////////////////////////////////////

        jkrvList  = (JKRecyclerView) findViewById(R.id.jkrvList);
        // Must run after jkrvList is looked up, because initData configures that view and starts
        // the contact request.
        initData();

        //////////////////////内容区域End/////////////////////////////////////////

    }

    private void initData() {
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffE0E0E3).size(2).build());
        // Starts empty, so the list shows no rows until getData's response arrives through
        // adapter.Update.
        adapter = new FriendListAdapter(new ArrayList());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, SCContactBean bean) {

                if (menu != null) {
                    // The limit is checked before the adapter toggles the clicked contact. Once 9
                    // are selected, a click on an unselected contact returns here, while a click
                    // on a selected contact still deselects it.
                    if (selectList.size() >= 9 && !selectList.contains(bean)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // The result replaces the whole list rather than changing it in place, so the
                    // limit check above always sees the selection as of the previous click.
                    selectList = adapter.getSelectList(bean);

                    int selectmsgcount = selectList.size();//选中的联系人个数
                    // With three contacts selected the title reads "确定(3)"; after the last one is
                    // cleared it falls back to the bare "确定" set in onCreateOptionsMenu.
                    if (selectmsgcount != 0) {
                        menu.getItem(0).setTitle("确定(" + selectmsgcount + ")");
                    } else {
                        menu.getItem(0).setTitle("确定");
                    }
                }
                return false;
            }
        });
        jkrvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The keyword is read at call time, and getData runs only once, from onCreate, so the
        // search uses whatever text the field holds at that moment. Work runs on the io scheduler
        // and results come back on the main thread so the adapter can be touched.
        SCNetSend.SearchContact(jketKeyword.getText().toString().trim(),2,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse searchContactResponse) {
                        if (searchContactResponse.getSucceed()) {
                            // A successful response with no result ends here without a message,
                            // leaving the list empty.
                            if(searchContactResponse.getResult()==null){
                                return;
                            }
                            adapter.Update(searchContactResponse.getResult());
                        } else {
                            JKToast.Show(searchContactResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both HTTP errors and an unresolved host show the network toast,
                        // cancellation is ignored, and any other error shows the data toast.
                        if (e instanceof HttpException)
                            JKToast.Show("网络异常", 1);
                        else if (e instanceof java.net.UnknownHostException)
                            JKToast.Show("网络异常", 1);
                        else if (e instanceof CancellationException)
                            return;
                        else
                            JKToast.Show("数据异常", 1);
                    }
                });
    }

    private void sendImgMessage(int conversationType, String bindUserId, String path) {
        // The upload must succeed before the image is sent under the server's saved file name. A
        // failed upload becomes an error carrying the server message, but that plain Exception
        // reaches onError's last branch, so the user sees only the generic data toast.
        SCNetSend.UploadFile(path, null).flatMap(upload -> upload.getSucceed() ? SCNetSend.SendImage(0,bindUserId,null,upload.getSavedFileName()) : Single.<SCSendMsgResponse>error(new Exception(upload.getMessage()))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                if (scSendMsgResponse.getSucceed()) {
                    // The activity is closed before the result is checked, so the remaining steps
                    // run only to publish and store the message.
                    finish();
                    if (scSendMsgResponse.getResult() == null) {
                        JKToast.Show("数据异常", 1);
                        return;
                    }
                    SCRowDataBean scRowDataBean = JKJsonSerialization.LoadString(scSendMsgResponse.getResult().getRowData(), SCRowDataBean.class);
                    // The extra field arrives as a nested JSON string, so it is parsed a second
                    // time into SCExtraBean before the event is posted.
                    scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));
                    SCAddMessageEvent scAddMessageEvent = new SCAddMessageEvent(scRowDataBean);
                    scAddMessageEvent.setType(0);
                    // Listeners get the sent message as an SCAddMessageEvent of type 0, and the
                    // raw result is also stored locally.
                    EventBus.getDefault().post(scAddMessageEvent);
                    DBUtils.saveDB(ChoiceFriend1Activity.this, scSendMsgResponse.getResult());
                } else {
                    JKToast.Show(scSendMsgResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof java.net.UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                    return;
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    private void sendTextMessage(int conversationType, String bindUserId, String content) {
        // The Disposable is never kept, so finishing the activity does not cancel this request,
        // and its callbacks still post events and write to the database.
        SCNetSend.SendMessage(conversationType,bindUserId,null,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@android.support.annotation.NonNull SCSendMsgResponse scSendMsgResponse) {
                        // A response with no result shows the data toast even if it reports
                        // success, so a result is required before the success flag is read.
                        if (scSendMsgResponse != null && scSendMsgResponse.getResult() != null) {
                            if (scSendMsgResponse.getSucceed()) {
                                SCRowDataBean scRowDataBean = JKJsonSerialization.LoadString(scSendMsgResponse.getResult().getRowData(), SCRowDataBean.class);
                                scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));
                                SCAddMessageEvent scAddMessageEvent = new SCAddMessageEvent(scRowDataBean);
                                scAddMessageEvent.setType(0);
                                EventBus.getDefault().post(scAddMessageEvent);
                                // Unlike the image path, the text path also records the
                                // conversation for the current account and the recipient.
                                DBUtils.saveConversation(ChoiceFriend1Activity.this, SCAccountManager.getCertificateId(), bindUserId, scRowDataBean);
                                DBUtils.saveDB(ChoiceFriend1Activity.this, scSendMsgResponse.getResult());

                            } else {
                                JKToast.Show(scSendMsgResponse.getMessage(), 1);
                            }
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }

                    @Override
                    public void onError(@android.support.annotation.NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof java.net.UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            return;
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });

    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    };
    private void getDBData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }).start();

    }

    //修改Activity确定点击监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            case R.id.miSubmit:
                // Submitting with nothing selected only shows a toast and keeps the screen open.
                if (selectList == null || selectList.size() == 0) {
                    ToastUtils.showShort("请选择转发的联系人！");
                    return true;
                } else if (item.getTitle() != null) {
                    // Builds the confirmation view, with a grid of selected contacts and a content
                    // preview whose visible part depends on type.
                    View view = View.inflate(this, R.layout.layout_send, null);
                    GridView gv = (GridView) view.findViewById(R.id.gv);
                    gv.setVisibility(View.VISIBLE);
                    TextView tvContent = (TextView) view.findViewById(R.id.content);
                    JKImageView jkImg = (JKImageView) view.findViewById(R.id.img);
                    //判断文字，图片类型
                    if (type == 1) {
                        tvContent.setVisibility(View.GONE);
                        jkImg.setVisibility(View.VISIBLE);
                        // For images, content is treated as a local path and loaded through a file
                        // URI.
                        jkImg.SetImageHttp("file://" + content);
                    } else if (type == 0) {
                        tvContent.setVisibility(View.VISIBLE);
                        jkImg.setVisibility(View.GONE);
                        tvContent.setText("" + content);
                    }

                    // The grid is built from selectList at dialog time; later clicks replace the
                    // list, so the grid shows the selection as it was when the dialog opened.
                    gv.setAdapter(new GVAdapter(this, selectList));
                    AlertDialog dialog = new AlertDialog
                            .Builder(this)
                            .setView(view)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // One independent request is started per contact, so with
                                    // three contacts three sends run at once and each reports its
                                    // own toast on failure.
                                    for (SCContactBean scSendMsgBean : selectList) {
                                        // A null entry ends the whole handler, so later contacts
                                        // are not sent to and the screen stays open.
                                        if (scSendMsgBean == null) {
                                            return;
                                        }
                                        String bindUserId = scSendMsgBean.getBindUserId();
                                        // Types other than 0 and 1 send nothing, yet the handler
                                        // still finishes and reports the content as forwarded.
                                        switch (type) {
                                            case 0:
                                                sendTextMessage(type,bindUserId,content);
                                                break;
                                            case 1:
                                                sendImgMessage(type,bindUserId,content);
                                                break;
                                        }
                                    }

                                    // Runs right after the requests start, not after they finish,
                                    // so "已转发" is shown before any send has succeeded.
                                    finish();
                                    ToastUtils.showShort("已转发！");
                                    // Also closes the forwarding screen through its static
                                    // reference, if one is set, so the user returns past both
                                    // screens.
                                    if (ForwardActivity.forwardActivity != null) {
                                        ForwardActivity.forwardActivity.finish();
                                    }
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();

                }
                break;
        }
        // Also reached after a handled submit and for any other item; the click has already been
        // acted on at that point.
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Stored so the item click listener can retitle the submit item as the selection changes.
        this.menu = menu;

        //加载菜单资源
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // Sets the initial title with no count, which matches the empty selection at start.
        menu.getItem(0).setTitle("确定");

        // Returning true keeps the inflated menu shown.
        return true;
    }
}
