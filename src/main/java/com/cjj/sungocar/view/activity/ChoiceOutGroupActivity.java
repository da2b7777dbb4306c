/*
 * Shows a refreshable, pageable list of groups and forwards one piece of content, passed in
 * through intent extras, to the group the user picks. The presenter SCPublicGroupChildPresent
 * loads pages and reports back through the view interfaces, and the adapter renders the list the
 * presenter returns. A pick arrives as an SCPublicGroupTalkEvent on the EventBus and opens a
 * preview dialog; confirming it looks up the group's conversation id, then calls SendTalk,
 * SendImage or SendLocation according to the type extra. Each send builds a local row bean through
 * getSCRowDataBean and marks it pending with sendStatus 1. On the network result it stores either
 * the server's row data with status 0 or the local bean with status 2 through DBUtils. The fields
 * content, poi, latitude, longitude and type are read once in initData and shared by the preview
 * dialog and the send step.
 */
package com.cjj.sungocar.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPublicGroupAdapter;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.data.request.SCImgMsgRequest;
import com.cjj.sungocar.data.request.SCLBSMsgRequest;
import com.cjj.sungocar.data.request.SCTxtMsgRequest;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.SCMessage;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCPublicGroupChildPresent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.util.Util;
import com.cjj.sungocar.v.ui.ChoiceCompanyActivityView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.ui.IPublicGroupChildView;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements both view interfaces so one presenter's callbacks drive the list; many of their
 * methods have empty bodies here.
 */
public class ChoiceOutGroupActivity extends SCBaseActivity implements ChoiceCompanyActivityView, IPublicGroupChildView {
    /**
     * Pull-to-refresh and load-more container around jkrvList; its listener, set in initData,
     * turns refresh and load-more gestures into presenter calls.
     */
    JKRefresh jkrRefresh;
    /**
     * Payload to forward, read from the content extra: message text for type 0, a local or server
     * image path for type 1. getStringExtra returns null for a missing key, and that null replaces
     * this empty default.
     */
    String   content ="";
    /**
     * Place name shown in the preview and sent with a location forward (type 4 or 5).
     */
    String poi = "";
    /**
     * Latitude kept as text from the intent; it is parsed with Double.parseDouble only when the
     * user confirms a location forward.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Selects what is forwarded: 0 text, 1 image, 4 or 5 location, read from the type extra with 0
     * as the default. For any other value the preview shows no content and no send is started, but
     * the steps after the send switch still run.
     */
    int type = 0;

    private JKRecyclerView jkrvList;
    /**
     * Tapping this view hides it, makes jkrRefresh visible and starts a refresh.
     */
    TextView text;
    //标题
    JKToolBar jktbToolBar;
    //ui控制器
    private SCPublicGroupAdapter scpgaAdapter;
    //Present控制器
    private SCPublicGroupChildPresent mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views must be bound before initListener and initData touch them; initData ends by
        // starting the first refresh.
        initView();
        initListener();
        initData();
        // Registered only after setup, so an SCPublicGroupTalkEvent that reaches onMessageEvent
        // finds the extras already loaded; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops group picks from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_out_group;
    }

    @Override
    public void initView() {
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        text = (TextView) findViewById(R.id.text);
        jkrRefresh = (JKRefresh) findViewById(R.id.jkrRefresh);
    }

    @Override
    public void initData() {
        //初始化数据
        mPresenter = new SCPublicGroupChildPresent(this);
        // The adapter is built on the list returned by the presenter. Later changes reach the
        // screen through UpdateList and error, which both call notifyDataSetChanged, and through
        // SetList(ArrayList), which passes new data to the adapter's Update.
        scpgaAdapter = new SCPublicGroupAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        // Draws a 2-unit opaque light-grey divider (ARGB 0xffe0e0e3) between rows.
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        jkrvList.setAdapter(scpgaAdapter);

        // Load-more calls LoadNextPage(1) and refresh calls LoadList(0), with the arguments passed
        // through unchanged; the presenter answers through RefreshComplate, SetList,
        // LoadMoreComplete or LoadMoreError.
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage(1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, which LoadMoreComplete turns off once a page reports no
                // more data; without this a refresh would leave paging disabled.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList(0);
            }
        });

        // Swaps this text view for the refresh layout and starts the refresh, which fires
        // onRefresh and so LoadList(0).
        text .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });

        // Extras are read after the refresh listener is set and before AutoRefresh; the preview
        // and the send flow both depend on these five values.
        content =getIntent().getStringExtra("content");
        longitude =getIntent().getStringExtra("longitude");
        latitude =getIntent().getStringExtra("latitude");
        poi =getIntent().getStringExtra("poi");
        // A missing type defaults to 0, so the content is previewed and sent as text.
        type =getIntent().getIntExtra("type",0);
        // Triggers the refresh listener above, so the first page loads without user action.
        AutoRefresh();
    }

    @Override
    public void initListener() {
        // Clears the toolbar title; the navigation button then closes this screen without
        // forwarding anything.
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * The lock, unlock and show callbacks have empty bodies, so progress and messages the
     * presenter sends through them are not displayed here.
     */
    @Override
    public void lock(String message) {

    }

    @Override
    public void lock(String message, boolean lock) {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void show(String message) {

    }

    @Override
    public void show(String message, int value) {

    }

    @Override
    public Context getmContext() {
        // Returns this activity as the context the presenter works with.
        return this;
    }

    /**
     * AddGroup, setBean, setList, SetKeyword and Talk have empty bodies; on this screen a group
     * pick is handled in onMessageEvent instead.
     */
    @Override
    public void AddGroup() {

    }

    @Override
    public void setBean(Object bean) {

    }

    @Override
    public String GetKeyword() {
        // Always returns an empty keyword, so the presenter gets no search text from this screen.
        return "";
    }

    @Override
    public void setList(ArrayList groupBeans) {

    }

    @Override
    public void SetKeyword(String keyword) {

    }

    @Override
    public void Talk(String groupId, String conversationId, String groupName) {

    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the first row, then starts a refresh that fires the onRefresh listener and
        // thus LoadList(0).
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null check lets the presenter report completion even if the view was never bound.
        if (jkrRefresh != null)
            jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean hasMore) {
        // When the layout is bound, this ends the current load-more. If hasMore is false it also
        // marks loading as finished, so load-more stays off until onRefresh clears the flag.
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            if (!hasMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String message) {
        if (jkrRefresh != null) {
            // Passing false marks the load-more as failed rather than completed; the presenter's
            // message is then shown as a toast.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(message, 1);
        }
    }

    /**
     * Handles the SCPublicGroupTalkEvent carrying the chosen group; it runs on the main thread
     * because it inflates views and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCPublicGroupTalkEvent eventMessage) {
        //显示提示界面
        final SCGroupBean scGroupbean = eventMessage.getGroupData();
        // Inflates a preview card; its single_ll section is made visible and filled with the group
        // and the content to be forwarded.
        View view = View.inflate(this, R.layout.layout_send, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.single_ll);
        linearLayout.setVisibility(View.VISIBLE);
        final TextView content = (TextView) view.findViewById(R.id.content);
        TextView headman_name = (TextView) view.findViewById(R.id.name);
        JKImageView imag = (JKImageView) view.findViewById(R.id.img);
        final JKImageView headimag = (JKImageView) view.findViewById(R.id.headimg);

        if (scGroupbean != null) {
            headman_name.setText(scGroupbean.getGroupName());
            // The default group drawable is set first and is replaced only when the group has a
            // non-empty head image, which is loaded as a thumbnail.
            headimag.setImageResource(R.drawable.btn_group);
            if (scGroupbean.getGroupHeadImg() != null && scGroupbean.getGroupHeadImg().length() > 0)
                headimag.SetImageAsync(SCAlgorithm.GetThumbPath(scGroupbean.getGroupHeadImg()));
        }
        // The preview depends on type: text in the content view, an image in imag, or for 4 and 5
        // the place name plus a static map image.
        if (type==0){
            content.setVisibility(View.VISIBLE);
            imag.setVisibility(View.GONE);
            // The field is reached through this.content because the local TextView named content
            // shadows it; the empty-string prefix turns it into text.
            content.setText(""+this.content);
        }else if(type==1){
            content.setVisibility(View.GONE);
            imag.setVisibility(View.VISIBLE);
            if (this.content.contains("com.cjj.sungocar")||this.content.startsWith("/")){
                imag.SetImageHttp("file://"+this.content);
            }else{
                imag.SetImageHttp(SCAlgorithm.GetThumbPath(this.content));
            }
        }else if(type==4||type==5){
            //坐标
            content.setVisibility(View.VISIBLE);
            content .setText(poi);
            imag.setVisibility(View.VISIBLE);
            // Builds a Baidu static map request, 170 by 98 at zoom 16, centred and labelled at
            // longitude,latitude with longitude first; the remaining query values come from Util
            // helpers.
            imag.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak="+ Util.getMetaData(imag.getContext())+"&mcode="+Util.sHA1(imag.getContext())+";"+Util.getPackageName(imag.getContext())+"&width=170&height=98&center="+longitude+","+latitude+"&labels="+longitude+","+latitude+"&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
        }


        // Both buttons dismiss the dialog. The negative one does nothing else, and only the
        // positive one starts the forward.
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Looks up the conversation for the chosen group using the current identity id
                    // and target type 1, on an io thread with the result delivered on the main
                    // thread; the same 1 is passed as the target type to each send.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入发送
                        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                                scGroupbean.getId(),
                                1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCFindConversationResponse scFindConversationResponse) {
                                // Three outcomes follow. A failed lookup shows the server message,
                                // and a success without a conversation id stops with a toast.
                                // Otherwise the forward proceeds.
                                if(scFindConversationResponse.getSucceed()){
                                    if(scFindConversationResponse.getResult()==null||scFindConversationResponse.getResult().getId()==null){
                                        ToastUtils.showShort("联系对象不存在！");
                                        return;
                                    }else{
                                        // The id from the lookup becomes the send's
                                        // conversationId, and the group name becomes its target
                                        // name.
                                        String  rongId=scFindConversationResponse.getResult().getId();
                                        String toUserName   = scGroupbean.getGroupName();
                                        // Dispatches on the type read from the intent. Each send
                                        // runs asynchronously, so the steps after this switch run
                                        // before its result arrives.
                                        switch (type) {
                                            case 0:
                                                SendTalk(ChoiceOutGroupActivity.this.content, 1, scGroupbean.getId(), rongId, toUserName);
                                                break;
                                            case 1:
                                                SendImage(ChoiceOutGroupActivity.this.content, 1, scGroupbean.getId(), rongId, toUserName);
                                                break;
                                            case 4:
                                            case 5:{
                                                // Both coordinate strings must be present; a break
                                                // here exits only the switch, and the steps after it
                                                // still run.
                                                if(!(ChoiceOutGroupActivity.this.latitude!=null&&ChoiceOutGroupActivity.this.longitude!=null)){
                                                    JKToast.Show("转发数据为空！",0);
                                                    break;
                                                }
                                                // Parsed from the intent strings; SendLocation takes
                                                // longitude before latitude, so the argument order
                                                // at the call below matters.
                                                Double latitude= Double.parseDouble(ChoiceOutGroupActivity.this.latitude);
                                                Double longitude=Double.parseDouble(ChoiceOutGroupActivity.this.longitude);
                                                if(!(latitude!=null&&longitude!=null)){
                                                    JKToast.Show("转发数据格式不正确！",0);
                                                    break;
                                                }
                                                SendLocation(longitude, latitude, ChoiceOutGroupActivity.this.poi, 1, scGroupbean.getId(),rongId, toUserName);
                                            }
                                            break;
                                        }

                                        // When ForwardActivity.isOther is set, a dialog lets the
                                        // user either finish back to the previous screen or open
                                        // SCHomeActivity through ReplaceActivity; otherwise this
                                        // screen finishes at once.
                                        if (ForwardActivity.isOther) {
                                            //显示确认框，如果点击返回以前界面，否则关闭
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ChoiceOutGroupActivity.this);
                                            builder.setTitle("提示")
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
                                            }).create().show();
                                        } else {
                                            finish();
                                        }
                                        // Shown as soon as the sends are started, not after they
                                        // succeed.
                                        ToastUtils.showShort("已转发！");

                                        // Closes the other screens of the forward flow through
                                        // their static instance fields, but only when those fields
                                        // are set.
                                        if (ChoiceFriendActivity.choiceFriendActivity != null) {
                                            ChoiceFriendActivity.choiceFriendActivity.finish();
                                        }
                                        if (ForwardActivity.forwardActivity != null) {
                                            ForwardActivity.forwardActivity.finish();
                                        }
                                    }
                                }else{
                                    JKToast.Show(scFindConversationResponse.getMessage(),1);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // HTTP errors and unknown hosts get the same network message, and
                                // a cancellation is silent. Anything else is reported as a data
                                // error; the send callbacks below use the same mapping.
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
                }).create();
        // The preview can also be dismissed with back or by touching outside it, which forwards
        // nothing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }
    @Override
    public void UpdateList() {
        // Redraws the rows from the list the adapter already holds.
        scpgaAdapter.notifyDataSetChanged();
    }

    /**
     * This overload only stops the refresh animation. A caller whose argument is statically an
     * ArrayList reaches the other overload, which updates the adapter.
     */
    @Override
    public void SetList(List<SCGroupBean> groupBeans) {
        jkrRefresh.finishRefresh();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> scPublicGroupBeans) {
        // Hands the new groups to the adapter's Update, which is what changes the rows shown.
        scpgaAdapter.Update(scPublicGroupBeans);
    }

    @Override
    public void error(String error) {
        // On error the rows are only redrawn; the error text itself is not shown.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void addObserver() {

    }

    /**
     * 发送地址
     * @param lon
     * @param lat
     * @param adrss
     */
    public void SendLocation(double lon, double lat, String adrss, int targetType, String tTargetID, String conversationId, String targetName) {
        // The message content is longitude and latitude joined by an underscore: lon 116.4 and lat
        // 39.9 give 116.4_39.9. Extra type 4 is the location type used in this file.
        UUID uuid = UUID.randomUUID();
        int extraType = 4;
        String txtContent = lon + "_" + lat;
        SCRowDataBean scRowDataBean = getSCRowDataBean(txtContent, conversationId, tTargetID, targetType, targetName, extraType);
        // A fresh random id and sendStatus 1 mark the local copy as pending; the status becomes 2
        // if the send fails.
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        //数据显示
        scRowDataBean.setLatitude(lat + "");
        // The coordinates are also stored on the bean as strings.
        scRowDataBean.setLongitude(lon + "");

        // This request object is used only in the failure branches, where it is saved alongside
        // the failed row.
        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(lon);
        sclmrLBS.setLatitude(lat);
        sclmrLBS.setPoi(adrss);

        // Unlike SendTalk and SendImage, no pending row is saved before this call; the local bean
        // is stored only if the send fails.
        SCNetSend.SendLocation( targetType,  tTargetID,  conversationId,  lon,  lat,  adrss).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                // On success the server's stored row data replaces the local bean; a success with
                // a null result changes nothing locally.
                if (scSendMsgResponse.getSucceed()) {
                    SCMessage result = scSendMsgResponse.getResult();
                    if (result != null) {

                        SCRowDataBean imMessage;
                        //提取出数据
                        imMessage = JKJsonSerialization.LoadString(result.getRowData(), SCRowDataBean.class);
                        // The extra field holds JSON text and is parsed twice: once to pick up the
                        // sender's certified head image, and again to set the typed extra whose
                        // status becomes 0.
                        SCExtraBean extra = JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            imMessage.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        imMessage.setExtra(JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class));
                        imMessage.getExtra().setSendStatus(0);
                        //保存发送数据
                        DBUtils.saveSendConversation(ChoiceOutGroupActivity.this, result.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), imMessage);
                        // The row data is rewritten from the updated bean, so SaveDB stores status
                        // 0 and the head image chosen above.
                        result.setRowData(new Gson().toJson(imMessage));
                        //处理数据
                        SaveDB(result);
                        //提示显示
                        SCAddMessageEvent event = new SCAddMessageEvent(imMessage);
                        // Event type 1 is set for location and text sends; the image sends post
                        // their event without it.
                        event.setType(1);
                        EventBus.getDefault().post(event);
                        DBUtils.saveDB(ChoiceOutGroupActivity.this,scSendMsgResponse.getResult());
                    }
                } else {
                    JKToast.Show(scSendMsgResponse.getMessage(), 1);
                    // On failure, status 2 is written to the extra, the extra is also serialised
                    // into extra1, and the row is saved with the location request.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveMessage(ChoiceOutGroupActivity.this, scRowDataBean, sclmrLBS);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network or parsing errors save the row as failed in the same way before the
                // error is reported.
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                DBUtils.saveMessage(ChoiceOutGroupActivity.this, scRowDataBean,  sclmrLBS);
                //出现异常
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
     * Sends one image in one of two ways, chosen by tPath. A path not starting with a slash is
     * sent directly as the image reference. A path starting with a slash is uploaded first, and
     * the server's saved file name is sent. Example: /storage/a.jpg takes the upload branch, while
     * upload/a.jpg is sent as is.
     */
    public void SendImage(final String tPath, final int nType, final String tTargetID, final String conversationId, final String targetName) {
        UUID uuid = UUID.randomUUID();
        int extraType = 1;
        SCRowDataBean scRowDataBean = getSCRowDataBean(tPath, conversationId, tTargetID, nType, targetName, extraType);
        // The pending row keeps the original path both as its content and as its imageUri.
        scRowDataBean.setImageUri(tPath);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        //数据暂时保存到本地
        DBUtils.saveConversation(this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
        // A null path stops here, after the pending row has already been saved.
        if (tPath == null) {
            JKToast.Show("图片数据为空", 0);
            return;
        }
        //链接，直接发送
        if (!tPath.startsWith("/")) {
            // Direct branch: the string is passed to SCNetSend.SendImage unchanged.
            SCNetSend.SendImage(nType, tTargetID, conversationId, tPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                    if (scSendMsgResponse.getSucceed()) {
                        SCMessage result = scSendMsgResponse.getResult();
                        if (result != null) {
                            SCRowDataBean imMessage;
                            //提取出数据
                            imMessage = JKJsonSerialization.LoadString(result.getRowData(), SCRowDataBean.class);
                            SCExtraBean extra = JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class);
                            if (extra.getFromCertifyHeadImg() != null) {
                                imMessage.setHeadImg(extra.getFromCertifyHeadImg());
                            }
                            imMessage.setExtra(JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class));
                            imMessage.getExtra().setSendStatus(0);
                            //非离线保持原有连接
                            String uri = imMessage.getImageUri();
                            imMessage.setImageUri(tPath);
                            //保存发送数据

                            DBUtils.saveSendConversation(ChoiceOutGroupActivity.this, result.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), imMessage);

                            //状态切换，但是路径保留本地，数据库中为服务区路径
                            imMessage.setImageUri(uri);
                            //store the database
                            DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, imMessage);

                            result.setRowData(new Gson().toJson(imMessage));
                            //处理数据
                            SaveDB(result);
                            //提示显示
                            EventBus.getDefault().post(new SCAddMessageEvent(imMessage));
                            DBUtils.saveDB(ChoiceOutGroupActivity.this,scSendMsgResponse.getResult());
                        }
                    } else {
                        JKToast.Show(scSendMsgResponse.getMessage(), 1);
                        // On failure the row is saved with status 2, both as a conversation row
                        // and through saveMessage with an SCImgMsgRequest holding the original
                        // path.
                        scRowDataBean.getExtra().setSendStatus(2);
                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                        DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                        SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                        scmrImg.setImageUri(tPath);
                        DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                    // A send error stores the failed row the same way as a refused send, then
                    // reports the error with the usual mapping.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                    SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                    scmrImg.setImageUri(tPath);
                    DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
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
            // Returning here skips the upload branch below.
            return;
        }
        // Upload branch: the local file is uploaded first. The progress, OK and status listener
        // callbacks have empty bodies, so no progress is shown.
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveProgress(long current, long total) {

            }

            @Override
            public void ReceiveOK(Map<String, String> headers, String message, byte[] body) {

            }

            @Override
            public void ReceiveStatus(int status) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse scUploadFileResponse) {
                        if (scUploadFileResponse.getSucceed()) {
                            // The name the server saved the file under replaces the local path as
                            // the image reference that is sent.
                            SCNetSend.SendImage(nType, tTargetID, conversationId, scUploadFileResponse.getSavedFileName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                                    if (scSendMsgResponse.getSucceed()) {
                                        //发送成功
                                        SCMessage result = scSendMsgResponse.getResult();
                                        if (result != null) {
                                            SCRowDataBean imMessage;
                                            //提取出数据
                                            imMessage = JKJsonSerialization.LoadString(result.getRowData(), SCRowDataBean.class);
                                            SCExtraBean extra = JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class);
                                            if (extra.getFromCertifyHeadImg() != null) {
                                                imMessage.setHeadImg(extra.getFromCertifyHeadImg());
                                            }
                                            imMessage.setExtra(JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class));
                                            imMessage.getExtra().setSendStatus(0);
                                            //非离线保持原有连接
                                            String uri = imMessage.getImageUri();
                                            imMessage.setImageUri(tPath);
                                            //保存发送数据

                                            DBUtils.saveSendConversation(ChoiceOutGroupActivity.this, result.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), imMessage);
                                            //状态切换，但是路径保留本地，数据库中为服务区路径
                                            imMessage.setImageUri(uri);
                                            //store the database
                                            DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, imMessage);
                                            result.setRowData(new Gson().toJson(imMessage));
                                            //处理数据
                                            SaveDB(result);
                                            //提示显示
                                            EventBus.getDefault().post(new SCAddMessageEvent(imMessage));
                                            DBUtils.saveDB(ChoiceOutGroupActivity.this,scSendMsgResponse.getResult());
                                        }
                                    } else {
                                        JKToast.Show(scSendMsgResponse.getMessage(), 1);
                                        // A refused send after a good upload is stored as a failed
                                        // image row, with the original local path kept in the
                                        // request.
                                        scRowDataBean.getExtra().setSendStatus(2);
                                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                        DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                                        SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                                        scmrImg.setImageUri(tPath);
                                        DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    scRowDataBean.getExtra().setSendStatus(2);
                                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                    DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                                    SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                                    scmrImg.setImageUri(tPath);
                                    DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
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
                            // A refused upload is saved as a failed image row, the same way as a
                            // failed send, and no message is sent.
                            JKToast.Show(scUploadFileResponse.getMessage(), 1);
                            scRowDataBean.getExtra().setSendStatus(2);
                            scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                            DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                            SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                            scmrImg.setImageUri(tPath);
                            DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        scRowDataBean.getExtra().setSendStatus(2);
                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                        DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                        SCImgMsgRequest scmrImg = new SCImgMsgRequest();
                        scmrImg.setImageUri(tPath);
                        DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrImg);
                        // Upload errors are not sorted by type; the throwable's own text is shown.
                        JKToast.Show(e + "", 1);
                    }
                });



    }

    /**
     * 发送文本信息
     *
     * @param content
     */
    public void SendTalk(final String content, int targetType, String tTargetID, String conversationId, String targetName) {
        // Text send: the pending row, with status 1, a random id and extra type 0, is saved before
        // the network call.
        UUID uuid = UUID.randomUUID();
        int extraType = 0;
        //数据暂时保存到本地
        SCRowDataBean scRowDataBean = getSCRowDataBean(content, conversationId, tTargetID, targetType, targetName, extraType);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        DBUtils.saveConversation(this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);

        // Sends the plain text. Success handling matches SendLocation, and failures also rewrite
        // the conversation row and save an SCTxtMsgRequest holding the text.
        SCNetSend.SendMessage(targetType, tTargetID, conversationId, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                if (scSendMsgResponse.getSucceed()) {
                    SCMessage result = scSendMsgResponse.getResult();
                    // A success with a null result leaves the pending row as it is.
                    if (result != null) {

                        SCRowDataBean imMessage;
                        //提取出数据
                        imMessage = JKJsonSerialization.LoadString(result.getRowData(), SCRowDataBean.class);
                        SCExtraBean extra = JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class);
                        if (extra.getFromCertifyHeadImg() != null) {
                            imMessage.setHeadImg(extra.getFromCertifyHeadImg());
                        }
                        imMessage.setExtra(JKJsonSerialization.LoadString(imMessage.extra, SCExtraBean.class));
                        imMessage.getExtra().setSendStatus(0);
                        //保存发送数据
                        DBUtils.saveSendConversation(ChoiceOutGroupActivity.this, result.getConversationId(), tTargetID, SCAccountManager.getCertificateId(), imMessage);
                        // The rewritten row data carries status 0, so SaveDB stores the sent
                        // state.
                        result.setRowData(new Gson().toJson(imMessage));
                        //处理数据
                        SaveDB(result);
                        //提示显示
                        SCAddMessageEvent event = new SCAddMessageEvent(imMessage);
                        event.setType(1);
                        EventBus.getDefault().post(event);
                        DBUtils.saveDB(ChoiceOutGroupActivity.this,scSendMsgResponse.getResult());
                    }
                } else {
                    JKToast.Show(scSendMsgResponse.getMessage(), 1);
                    // The refused text is kept locally with status 2; its extra is copied into
                    // extra1 as JSON before both saves.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                    SCTxtMsgRequest scmrTxt = new SCTxtMsgRequest();
                    scmrTxt.setContent(content);
                    DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrTxt);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors store the failed row in the same two places as a refused send, then
                // report it with the usual mapping.
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                DBUtils.saveConversation(ChoiceOutGroupActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                SCTxtMsgRequest scmrTxt = new SCTxtMsgRequest();
                scmrTxt.setContent(content);
                DBUtils.saveMessage(ChoiceOutGroupActivity.this,scRowDataBean,scmrTxt);
                //出现异常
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
     * 构建当前要发送的数据类
     *
     * @param content
     * @param targetId
     * @param targetName
     * @param messageType
     * @return
     */
    private SCRowDataBean getSCRowDataBean(String content, String conversationId, String targetId, int targetType, String targetName, int messageType) {
        // Builds the local message bean. The content goes to the row and also to the extra's
        // keywords. The extra records the target, the conversation, the sender identity from
        // SCAccountManager, a fixed imKey value and the message type.
        SCRowDataBean scRowDataBean = new SCRowDataBean();
        scRowDataBean.setContent(content);
        SCExtraBean scExtraBean = new SCExtraBean();
        scExtraBean.setConversationId(conversationId);
        scExtraBean.setTargetId(targetId);
        scExtraBean.setTargetType(targetType);
        scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
        scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        scExtraBean.setKeywords(content);
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(targetName);
        // The timestamp uses the device's default time zone and locale in year-month-day
        // hour:minute:second form, with the literal text T. appended.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String TimeStr = simpleDateFormat.format(new Date()) + "T.";
        scExtraBean.setMsgTime(TimeStr);
        // messageType is the caller's extraType: 0 from SendTalk, 1 from SendImage, 4 from
        // SendLocation.
        scExtraBean.setMessageType(messageType);
        scRowDataBean.setExtra(scExtraBean);
        return scRowDataBean;
    }

    private void SaveDB(SCMessage scMessage) {
        // A null message is ignored, so callers can pass a response result without checking it
        // first.
        if (scMessage == null) {
            return;
        }
        DBUtils.saveDB(this, scMessage);
    }
}
