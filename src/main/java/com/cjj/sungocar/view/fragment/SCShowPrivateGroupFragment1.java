/*
 * Shows a contact's company profile inside SCShowPrivateGroupActivity1 and lets the user keep up
 * to three editable remark cards about that contact. SCShowPrivateGroupPresenter, created in
 * InitData, pushes profile data in through the IShowPrivateGroupView setters and reads values back
 * through the getters, and SetRemarks then seeds the first card either from the server's first
 * ContactRemark or from the profile text already on screen. Each card is backed by contactRemark,
 * contactRemark1 or contactRemark2, which are kept current by text watchers, by activity results
 * routed on the ACTIVITYRESULT_* request codes and by outlet events routed on tab, and are sent
 * with SCNetSend add, update or delete calls. The chat buttons look up a conversation with
 * SCNetSend.FindConversation, open SCChatActivity and insert the conversation into the local
 * conversation table. The bInit and bRecycle flags decide whether the presenter loads fresh data
 * or restores the model saved in onSaveInstanceState.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCUserRelationBean;
import com.cjj.sungocar.data.event.SCSubmitPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCShowPrivateGroupPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCChildGroupActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.ui.IShowPrivateGroupView;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements IShowPrivateGroupView so the presenter can drive every field,
 * View.OnLongClickListener for the four licence images, and LabelLayoutView.OnInputValueListener,
 * whose onInoutItem callback at the end of the class has an empty body.
 */
public class SCShowPrivateGroupFragment1 extends SCBaseFragment implements IShowPrivateGroupView, View.OnLongClickListener, LabelLayoutView.OnInputValueListener {
    /**
     * Tag container filled by SetJingYingNeiRong with one tag per non-empty item; that method
     * checks it for null before adding tags, and onCreateView registers this fragment as its input
     * listener.
     */
    public LabelLayoutView labelLayoutView;
    //废弃
    //微信二维码
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    //微信收款码
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }

    //支付宝二维码
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    //支付宝二收款码
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    @Override
    public void SetCountryName(String CountryName){
        // The parameter has the same name as the CountryName TextView field, so the this. prefix
        // is what sends the text to the view instead of to the parameter.
        this.CountryName.setText(CountryName);
    }

    @Override
    public void SetOutletName(String OutletName, String  OutletId){
        tv_qpc.setText(OutletName);
        // The user's own outlet id is kept next to the name shown in tv_qpc; when userOutletId is
        // non-null and tv_qpc has text, both SetRemarks and the OutletName_tv handler copy this
        // pair into the first card and stop the user from choosing another outlet.
        userOutletId = OutletId;
    }

    /**
     * Shown by SetCanFind when the profile cannot be found by search and hidden when it can.
     */
    LinearLayout CanNotSearch;
    //表单式
    LinearLayout HidePersonInfo;
    LinearLayout HideAddressInfo;
    LinearLayout HideCompanyInfo;
    /**
     * Receives only the InputText part of the JSON parsed in SetJingYingNeiRong; that method's
     * parameter shares this name, so it must write through this. to reach the view.
     */
    TextView JingYingNeiRong;
    /**
     * SetSuoShuHangYe checks at most one of these four radio buttons, chosen by an exact string
     * match; any other string leaves them untouched.
     */
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    /**
     * Editable inputs of the first remark card; the addremarks watchers copy each edit into
     * contactRemark, and the addremark handler reads all of them again right before validating.
     */
    JKEditText CompanyName;
    JKEditText CompanyShortName;
    EditText CellPhone;
    EditText Tel;
    /**
     * Displays the outlet name set by SetOutletName; a non-empty text here is one of the two
     * conditions that lock the first card's outlet.
     */
    TextView tv_qpc;
    TextView CountryName;
    JKTextView jktvName;  //公司名
    JKTextView jktvEasyName; //公司简称
    JKTextView jktvNumber; //商号
    JKTextView jktvSocial; //微信
    JKTextView jktvStreet; //街道
    JKTextView jktvTel; //电话
    //联系人
    JKTextView jktvContact; //姓名
    JKTextView jktvContactNumber; //QQ号
    JKTextView jktvContactPhone; //电话

    //公司
    JKTextView jktvCompanyWeb; //网址
    JKTextView jktvEmail; //邮箱
    JKTextView jktvCompanyIntroduce; //公司简介
    JKTextView jktvCompanyWeixin; //微信号
    JKTextView jktvCompanyAlipay; //支付宝
    JKTextView jktvCompanyAccount; //对公账号
    JKTextView jktvCompanyAccountName; //对公账号开户行
    JKTextView jktvCompanyAddress; //对公账号地址

    /**
     * Contact display fields filled by SetContactQQ and SetContactWeixin and read back through
     * GetRealText by the matching getters.
     */
    JKTextView jktvContactQQ;
    JKTextView jktvContactWeixin;
    //图像
    JKImageView jkivHead;
    /**
     * Model behind the first remark card, the only card whose save flow checks company name, cell
     * phone, outlet and country. It is created lazily by the handlers and watchers that touch the
     * card, replaced by the server's copy after a successful add or update, and set to null after
     * a successful delete.
     */
    ContactRemark contactRemark;
    /**
     * Models behind the second and third cards; their add and save handlers check only the remark
     * name, the province-city-district name and the address, in that order.
     */
    ContactRemark contactRemark1;
    ContactRemark contactRemark2;

    /**
     * Each card has an add button (addremark, addremark1, addremark2) shown while no saved remark
     * exists and an edit row (edremark, edremark1, edremark2) shown once one exists; a successful
     * add hides the button and shows the row, and a successful delete swaps them back.
     */
    LinearLayout edremark;
    LinearLayout edremark1;
    LinearLayout edremark2;
    LinearLayout ll_remark1;//备注第二列
    LinearLayout ll_remark2;//备注第三列
    /**
     * addnext reveals ll_remark1 and addnext1 reveals ll_remark2; each hides itself when tapped,
     * so the extra cards open one row at a time.
     */
    LinearLayout addnext;
    LinearLayout addnext1;
    TextView del;
    TextView del1;
    TextView del2;
    TextView gps_tv;
    TextView gps_tv1;
    TextView gps_tv2;
    TextView OutletName_tv;
    /**
     * Outlet ids for the three cards, kept beside the visible names; the ListOutLetBean subscriber
     * writes the one chosen by tab, and SetRemarks and the OutletName_tv handler write OutletId.
     */
    String OutletId;
    TextView OutletName_tv1;
    String OutletId1;
    TextView OutletName_tv2;
    String OutletId2;
    TextView save;
    TextView save1;
    TextView save2;
    /**
     * Tapping one of these opens SCSelectProvinceActivity with the card's current ids, and the
     * matching onActivityResult case writes the returned region text both here and into the card's
     * PCDName.
     */
    TextView pcd_tv;
    TextView pcd_tv1;
    TextView pcd_tv2;
    /**
     * Country inputs of the three cards; their watchers copy every edit into the matching model,
     * and the first card's delete handler resets CountryName_tv to the default country text.
     */
    EditText CountryName_tv;
    EditText CountryName_tv1;
    EditText CountryName_tv2;
    JKEditText adress_et;
    JKEditText adress_et1;
    JKEditText adress_et2;
    EditText remark_et;
    JKEditText remark_et1;
    JKEditText remark_et2;
    LinearLayout addremark;
    LinearLayout addremark1;
    LinearLayout addremark2;
    //标签
    JKTextView jktvChildGroup; //子公司
    JKTextView jktvTalkSingle; //单独联系
    JKRelativeLayout jkvrQRCode; //二维码
    LinearLayout vlChildGroup;
    /**
     * Tap target for chat that always queries the server for the conversation, unlike
     * jktvTalkSingle, which opens chat directly when the launching intent already carries a usable
     * TargetID.
     */
    LinearLayout vlBottomOut;
    JKTextView jktvAddress; //地址
    JKTextView jktvGPS; //工作地址
    JKImageView jkivLicence1; //工商执照
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    //统计
    JKTextView jktvMemberNum; //公司成员
    LinearLayout vlAddress; //地址
    LinearLayout vlGPS; //工作地址
    LinearLayout vlMember; //公司成员
    /**
     * Select marks one of vlFriend, vlNormal, vlBlacklist and vlDelete as selected, and GetSelect
     * reads them back in that order as 0 to 3, or -1 when none is selected.
     */
    LinearLayout vlRelation;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;
    /**
     * Checked state is written by SetCanFind and SetAdminSay and read back by GetCanFind and
     * GetAdminSay for the presenter.
     */
    JKCheckBox jkcbCanFind; //可搜索
    JKCheckBox jkcbAdminSay; //发表权限
    /**
     * Host activity, cast in onAttach; handlers read its tID, bTalk, OutletName, OutletId and
     * isClose, so this fragment depends on being attached to SCShowPrivateGroupActivity1.
     */
    private SCShowPrivateGroupActivity1 activity;
    //选择
    int tab = 0;
    /**
     * Request codes route onActivityResult to one card: 1, 11 and 111 for GPS picks of cards 0, 1
     * and 2, and 2, 22 and 222 for region picks. The switch matches on value alone, so these six
     * values must stay distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETADDRESS1 = 11;
    private final int ACTIVITYRESULT_SETADDRESS2 = 111;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_SETREGION1 = 22;
    private final int ACTIVITYRESULT_SETREGION2 = 222;
    //For Pasue
    private boolean bInit = false;
    //For SaveInstance
    private boolean bRecycle = false;
    /**
     * Created in InitData, which runs from onActivityCreated; onSaveInstanceState and every click
     * stream call it, so none of them may run before that point.
     */
    private SCShowPrivateGroupPresenter mPresenter;

    /**
     * Inflates the layout without a parent, binds every view field, and attaches the long-click
     * and relation-row listeners; the throttled Rx click streams are set up later in InitData.
     * Reading "Init" here is what lets InitData tell a recreated fragment from a new one.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //For SaveInstance
        if (savedInstanceState != null)//不为null，说明系统为了节约内存而销毁了Fragment
        {
            // A restored true value makes InitData skip the fresh presenter load and set bRecycle
            // instead, so onViewStateRestored restores the saved model.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        //绑定视图
        View view = inflater.inflate(R.layout.sungocar_showprivategroupfragment1, null);
        CanNotSearch = view.findViewById(R.id.CanNotSearch);
        labelLayoutView = view.findViewById(R.id.lablayout);
        // Registers this fragment for label input callbacks; onInoutItem receives them and does
        // nothing with them.
        labelLayoutView.setOnInputValueListener(this);
        //表单式
        HidePersonInfo = view.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = view.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = view.findViewById(R.id.HideCompanyInfo);
        JingYingNeiRong = view.findViewById(R.id.JingYingNeiRong);
        qipei = view.findViewById(R.id.qipei);
        wuliu = view.findViewById(R.id.wuliu);
        guowai = view.findViewById(R.id.guowai);
        other = view.findViewById(R.id.other);
        CompanyName = view.findViewById(R.id.CompanyName);
        CompanyShortName = view.findViewById(R.id.CompanyShortName);
        CellPhone = view.findViewById(R.id.CellPhone);
        Tel = view.findViewById(R.id.Tel);
        tv_qpc = view.findViewById(R.id.tv_qpc);
        CountryName = view.findViewById(R.id.CountryName);
        jktvAddress = view.findViewById(R.id.jktvAddress);
        jktvGPS = view.findViewById(R.id.jktvGPS);
        jkivLicence1 = view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = view.findViewById(R.id.jkivLicence4);
        jktvMemberNum = view.findViewById(R.id.jktvMemberNum);
        jktvChildGroup = view.findViewById(R.id.jktvChildGroup);
        jktvTalkSingle = view.findViewById(R.id.jktvTalkSingle);
        vlAddress = view.findViewById(R.id.vlAddress);
        vlGPS = view.findViewById(R.id.vlGPS);
        vlMember = view.findViewById(R.id.vlMember);
        vlChildGroup = view.findViewById(R.id.vlChildGroup);
        vlBottomOut = view.findViewById(R.id.vlBottomOut);
        vlRelation = view.findViewById(R.id.vlRelation);
        vlFriend = view.findViewById(R.id.vlFriend);
        vlNormal = view.findViewById(R.id.vlNormal);
        vlBlacklist = view.findViewById(R.id.vlBlacklist);
        vlDelete = view.findViewById(R.id.vlDelete);
        addremark = view.findViewById(R.id.addremark);
        ll_remark1 = view.findViewById(R.id.ll_remark1);
        ll_remark2 = view.findViewById(R.id.ll_remark2);
        edremark = view.findViewById(R.id.edremark);
        edremark1 = view.findViewById(R.id.edremark1);
        edremark2 = view.findViewById(R.id.edremark2);
        addnext = view.findViewById(R.id.addnext);
        addnext1 = view.findViewById(R.id.addnext1);
        addremark1 = view.findViewById(R.id.addremark1);
        addremark2 = view.findViewById(R.id.addremark2);
        remark_et = view.findViewById(R.id.remark_et);
        remark_et1 = view.findViewById(R.id.remark_et1);
        remark_et2 = view.findViewById(R.id.remark_et2);
        CountryName_tv = view.findViewById(R.id.CountryName_tv);
        CountryName_tv1 = view.findViewById(R.id.CountryName_tv1);
        CountryName_tv2 = view.findViewById(R.id.CountryName_tv2);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        OutletName_tv1 = view.findViewById(R.id.OutletName_tv1);
        OutletName_tv2 = view.findViewById(R.id.OutletName_tv2);
        adress_et = view.findViewById(R.id.adress_et);
        adress_et1 = view.findViewById(R.id.adress_et1);
        adress_et2 = view.findViewById(R.id.adress_et2);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv1 = view.findViewById(R.id.pcd_tv1);
        pcd_tv2 = view.findViewById(R.id.pcd_tv2);
        save = view.findViewById(R.id.save);
        save1 = view.findViewById(R.id.save1);
        save2 = view.findViewById(R.id.save2);
        del = view.findViewById(R.id.del);
        del1 = view.findViewById(R.id.del1);
        del2 = view.findViewById(R.id.del2);
        gps_tv = view.findViewById(R.id.gps_tv);
        gps_tv1 = view.findViewById(R.id.gps_tv1);
        gps_tv2 = view.findViewById(R.id.gps_tv2);
        //公司名
        jktvName = view.findViewById(R.id.jktvName);
        jktvEasyName = view.findViewById(R.id.jktvEasyName); //公司简称
        jktvNumber = view.findViewById(R.id.jktvNumber); //商号
        jktvSocial = view.findViewById(R.id.jktvSocial); //微信
        jktvStreet = view.findViewById(R.id.jktvStreet); //街道
        jktvTel = view.findViewById(R.id.jktvTel); //电话
        //联系人
        jktvContact = view.findViewById(R.id.jktvContact); //姓名
        jktvContactNumber = view.findViewById(R.id.jktvContactNumber); //QQ号
        jktvContactPhone = view.findViewById(R.id.jktvContactPhone); //电话
        //公司
        jktvCompanyWeb = view.findViewById(R.id.jktvCompanyWeb); //网址
        jktvEmail = view.findViewById(R.id.jktvEmail); //邮箱
        jktvCompanyIntroduce = view.findViewById(R.id.jktvCompanyIntroduce); //公司简介
        jktvCompanyWeixin = view.findViewById(R.id.jktvCompanyWeixin); //微信
        jktvCompanyAlipay = view.findViewById(R.id.jktvCompanyAlipay); //支付宝
        jktvCompanyAccount = view.findViewById(R.id.jktvCompanyAccount); //对公账号
        jktvCompanyAccountName = view.findViewById(R.id.jktvCompanyAccountName); //开户行
        jktvCompanyAddress = view.findViewById(R.id.jktvCompanyAddress); //对公地址
        //二维码
        jkvrQRCode = view.findViewById(R.id.jkvrQRCode);
        //头像
        jkivHead = view.findViewById(R.id.jkivHead);
        //QQ
        jktvContactQQ = view.findViewById(R.id.jktvContactQQ);
        //微信
        jktvContactWeixin = view.findViewById(R.id.jktvContactWeixin);
        //能否搜索
        jkcbCanFind = view.findViewById(R.id.jkcbCanFind);
        //能否发表
        jkcbAdminSay = view.findViewById(R.id.jkcbAdminSay);
        //长点某项删除审核图片
        jkivLicence1.setOnLongClickListener(this);
        // All four licence images share this fragment's onLongClick, which dispatches on view id
        // to DeleteLicence1 to DeleteLicence4; their plain taps go through the throttled Rx
        // streams in InitData instead.
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        //选择监听
        //好友类型
        vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFriend();
            }
        });
        // Each relation row forwards a fixed index to mPresenter.SelectAction: 0 for the friend
        // row, 1 normal, 2 blacklist and 3 delete, the same numbering Select and GetSelect use for
        // the highlight.
        vlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectNormal();
            }
        });
        vlBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBlackList();
            }
        });
        vlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDelete();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves bInit under "Init" and the presenter's model under "Backup", so a recreated
        // fragment can skip the fresh load and reload this model in onViewStateRestored.
        super.onSaveInstanceState(outState);
        //For SaveInstance
        outState.putBoolean("Init", bInit);
        // mPresenter has to exist already; it is created in InitData during onActivityCreated.
        SCEditPrivateGroupModel model = mPresenter.SaveModel();
        outState.putParcelable("Backup", model);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onActivityCreated, so by now InitData has decided between a fresh load and a
        // restore through bRecycle.
        super.onViewStateRestored(savedInstanceState);
        //For SaveInstance
        if (bRecycle && savedInstanceState != null) {
            //Reset
            bRecycle = false;
            // Only reached after InitData found bInit already true and set bRecycle; the flag is
            // cleared first so it takes effect once. The saved model is loaded before InitData is
            // called so the presenter starts from the restored state rather than an empty one.
            SCEditPrivateGroupModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);
            mPresenter.InitData(activity.tID, activity.bTalk);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: attaching this fragment to any other activity type throws
        // ClassCastException here.
        activity = (SCShowPrivateGroupActivity1) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the three @Subscribe methods only
        // receive events while a view exists; EventBus throws if the same subscriber is registered
        // twice, and this pairing keeps it to one registration per view.
        EventBus.getDefault().register(this);

        // Presenter creation, click wiring and the first data load all happen here, after the view
        // fields were bound in onCreateView.
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        // Submit requests arrive as an event on the main thread and are passed to the presenter
        // together with the host activity's tID.
        mPresenter.DoAction(activity.tID);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        // A null event is ignored; otherwise the outlet name and id go to the card chosen by tab,
        // whose model is created first if it does not exist.
        if(event == null){
            return;
        }
        // tab was set by the outlet click that opened the search screen; for example, after a tap
        // on OutletName_tv1, tab is 1 and only the second card's view, OutletId1 and
        // contactRemark1 change. Any value other than 0, 1 or 2 leaves every card unchanged.
        if(tab == 0){
            OutletName_tv.setText(event.getName());
            OutletId = event.getId();
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
            }
            contactRemark.setOutletId(OutletId);
            contactRemark.setOutletName(event.getName());

        }else if(tab == 1){
            OutletName_tv1.setText(event.getName());
            OutletId1 = event.getId();
            if(contactRemark1 == null){
                contactRemark1 = new ContactRemark();
            }
            contactRemark1.setOutletId(OutletId1);
            contactRemark1.setOutletName(event.getName());
        }else if(tab == 2){
            OutletName_tv2.setText(event.getName());
            OutletId2 = event.getId();
            if(contactRemark2 == null){
                contactRemark2 = new ContactRemark();
            }
            contactRemark2.setOutletId(OutletId2);
            contactRemark2.setOutletName(event.getName());
        }
    }
    //用户关系
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUserRelationBean event) {
        // Null Boolean fields count as false. This handler only sets selection flags and never
        // clears one, unlike Select, which clears all four rows before marking one.
        if (event.getFriend() != null && event.getFriend()) {
            vlFriend.setSelected(true);
        }
        if (event.getInBlacklist() != null && event.getInBlacklist()) {
            vlBlacklist.setSelected(true);
        }
        if (event.getContact() != null && event.getContact()) {
            vlNormal.setSelected(true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter, wires every throttled click stream, starts the first presenter load
     * unless the fragment was restored, and finally attaches the text watchers. Each stream uses
     * throttleFirst of 500 ms, so two taps 200 ms apart run the handler once, while taps 600 ms
     * apart run it twice.
     */
    void InitData() {
        mPresenter = new SCShowPrivateGroupPresenter(this);
        RxView.clicks(jkivLicence1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The index 0 to 3 tells the presenter which licence slot was tapped; it
                        // matches the id numbering in SetLicence and DeleteLicence1 to
                        // DeleteLicence4.
                        mPresenter.SelectLicence(activity, 0);
                    }
                });

        RxView.clicks(jkivLicence2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(activity, 1);
                    }
                });
        RxView.clicks(jkivLicence3)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(activity, 2);
                    }
                });
        RxView.clicks(jkivLicence4)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(activity, 3);
                    }
                });
        //发送消息
        RxView.clicks(jktvTalkSingle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // TargetID comes from the intent that launched the host activity; a value
                        // longer than five characters is treated as an existing conversation id
                        // and chat opens with no network call. For example, "abc" fails the length
                        // test and falls through to FindConversation, as does a missing extra.
                        String TargetID = getActivity().getIntent().getStringExtra("TargetID");

                        if (TargetID != null && TargetID.length() > 5) {
                            Intent intent = new Intent();
                            intent.putExtra("ID", getActivity().getIntent().getStringExtra("ID"));
                            intent.putExtra("Type", 0);
                            intent.putExtra("UserType", 1);
                            intent.putExtra("TargetID", TargetID);
                            intent.putExtra("Title", getActivity().getIntent().getStringExtra("Title"));
                            StartActivity(SCChatActivity.class, intent);

                        } else {
                            // Locks the screen with a progress message; onSuccess and onError both
                            // unlock it before doing anything else on this path.
                            LockScreen("获取会话信息...");
                            // Runs on the io scheduler and delivers on the main thread, so the
                            // callbacks can update views and start activities directly.
                            SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), activity.tID, 0)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(SCFindConversationResponse s) {
                                            UnlockScreen();
                                            // A failed reply shows the server's message; a
                                            // successful one with no result or no result id shows
                                            // a not-found toast and opens nothing.
                                            if (s.getSucceed()) {
                                                //进入聊天
                                                if (s.getResult() == null || s.getResult().getId() == null) {
                                                    //联系对象不存在
                                                    ToastUtils.showShort("联系对象不存在！");
                                                    return;
                                                }
                                                // The conversation's server id becomes the chat
                                                // TargetID, while ID is copied unchanged from the
                                                // launching intent.
                                                String TargetID = s.getResult().getId();
                                                //进入聊天界面
                                                Intent intent = new Intent();
                                                intent.putExtra("Type", 0);
                                                intent.putExtra("UserType", 1);
                                                intent.putExtra("TargetID", TargetID);
                                                intent.putExtra("ID", getActivity().getIntent().getStringExtra("ID"));
                                                Conversation conversation = s.getResult();
                                                // The server id is moved into ConversationId, and Id
                                                // is rebuilt as identity_other_0, where other is
                                                // whichever side is not the current identity. For
                                                // example, identity "A" with targetId "A" and fromId
                                                // "B" gives Id "A_B_0" and the title from fromName;
                                                // with targetId "C" it gives "A_C_0" and the title
                                                // from targetName.
                                                conversation.setConversationId(conversation.getId());
                                                conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                if(conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+
                                                            "_"+conversation.getFromId()+"_0");
                                                    intent.putExtra("Title", s.getResult().getFromName());
                                                }else{
                                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+
                                                            "_"+conversation.getTargetId()+"_0");
                                                    intent.putExtra("Title", s.getResult().getTargetName());
                                                }
                                                // Chat is started before the conversation is stored;
                                                // s.getResult() is the same object as conversation,
                                                // so the rebuilt Id and ConversationId are what the
                                                // DAO insert receives, called from this main-thread
                                                // callback.
                                                StartActivity(SCChatActivity.class, intent);
                                                //插入会话列表
                                                ConversationDatabase.getInstance(getActivity()).getConversationDao()
                                                        .insert(s.getResult());

                                            } else {
                                                //显示原因
                                                JKToast.Show(s.getMessage(), 1);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            UnlockScreen();

                                            // HttpException and UnknownHostException both show a
                                            // network toast, a CancellationException shows
                                            // nothing, and any other error shows a data toast.
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof java.util.concurrent.CancellationException) {

                                            } else {
                                                JKToast.Show("数据异常", 1);
                                            }
                                        }
                                    });
                        }
                    }
                });


        //聊天
        RxView.clicks(vlBottomOut)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Unlike the single-chat path, this one always asks the server and unlocks
                        // the screen only after the result has been handled, including on the
                        // not-found return.
                        LockScreen("获取会话信息...");
                        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), activity.tID, 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCFindConversationResponse s) {
                                        if (s.getSucceed()) {
                                            //进入聊天
                                            if (s.getResult() == null || s.getResult().getId() == null) {
                                                //联系对象不存在
                                                ToastUtils.showShort("联系对象不存在！");
                                                UnlockScreen();
                                                return;
                                            }
                                            //进入聊天界面
                                            Intent intent = new Intent();
                                            // Here TargetID is the server conversation id and ID
                                            // is the other party, chosen by comparing the current
                                            // identity with targetId. For example, identity "A"
                                            // with targetId "A" and fromId "B" gives ID "B" and
                                            // the title from fromName; otherwise ID is targetId
                                            // and the title comes from targetName.
                                            intent.putExtra("TargetID", s.getResult().getId());
                                            intent.putExtra("Type", 0);
                                            intent.putExtra("UserType", 1);
                                            if (SCAccountManager.GetInstance().GetIdentityID().equals(s.getResult().getTargetId())) {
                                                intent.putExtra("ID", s.getResult().getFromId());
                                                intent.putExtra("Title", s.getResult().getFromName());
                                            } else {
                                                intent.putExtra("ID", s.getResult().getTargetId());
                                                intent.putExtra("Title", s.getResult().getTargetName());
                                            }
                                            StartActivity(SCChatActivity.class, intent);
                                            //插入会话列表
                                            Conversation conversation = s.getResult();
                                            // This path keeps the server Id as it is and only
                                            // copies it into ConversationId before inserting, so
                                            // rows stored from here and from the single-chat path
                                            // use different Id formats.
                                            conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                            conversation.setConversationId(conversation.getId());
                                            conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                            ConversationDatabase.getInstance(getActivity()).getConversationDao()
                                                    .insert(conversation);
                                        } else {
                                            //显示原因
                                            JKToast.Show(s.getMessage(), 1);
                                        }
                                        UnlockScreen();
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
                });
        //二维码
        RxView.clicks(jkvrQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Passes only the host activity's tID to the presenter; GoQRCode further
                        // down is the view method that opens SCMyQRCodeActivity.
                        mPresenter.GoQRCode(activity.tID);
                    }
                });
        //查看GPS地址
        RxView.clicks(vlGPS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.ShowAddress();
                    }
                });

        //添加备注
        RxView.clicks(addremark)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Rebuilds the first card from all eight visible inputs before validating,
                        // so the model sent matches the screen. Validation stops at the first
                        // failure in this order: company name, cell phone, outlet, country,
                        // province-city-district name; each failure shows a toast and sends
                        // nothing.
                        if (contactRemark == null) {
                            contactRemark = new ContactRemark();
                        }
                        contactRemark.setCompanyName(CompanyName.getText().toString());
                        contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                        contactRemark.setCellphone(CellPhone.getText().toString());
                        contactRemark.setTel(Tel.getText().toString());
                        contactRemark.setRemarkName(remark_et.getText().toString());
                        contactRemark.setCountryName(CountryName_tv.getText().toString());
                        contactRemark.setAddress(adress_et.getText().toString());
                        contactRemark.setPCDName(pcd_tv.getText().toString());
                        if(contactRemark !=null&&contactRemark.getCompanyName()==null||
                                contactRemark.getCompanyName().length()==0){
                            JKToast.Show("公司全称不能为空!", 0);
                            return;
                        }
                        if(contactRemark !=null&&TextUtils.isEmpty(contactRemark.getCellphone())){
                            JKToast.Show("手机号不能为空!", 0);
                            return;
                        }
                        // Outlet name and id are never typed; they come from the outlet click,
                        // SetRemarks or the ListOutLetBean event, so this check fails until one of
                        // those has run.
                        if(contactRemark !=null&&contactRemark.getOutletName()==null||
                                contactRemark.getOutletId()==null){
                            JKToast.Show("请设置所属汽配城!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getCountryName()==null){
                            JKToast.Show("国家不能为空!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }
                        // A model without an id has never been saved, so it is stamped with the
                        // current identity as owner and activity.tID as the contact; a remark
                        // loaded from the server keeps its own ids.
                        if (contactRemark.getId()==null){
                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                            contactRemark.setContactUserId(activity.tID);
                        }
                        SCNetSend.AddContactRemark(contactRemark)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        // Succeed is a Boolean, so it is null-checked before
                                        // unboxing; a null reply or a false flag shows the server
                                        // message or a data toast.
                                        if (s != null && s.getSucceed() != null && s.getSucceed()) {
                                            if (s.getResult() != null) {
                                                // On success three events are posted:
                                                // UpdateContactRemark with friend set, the saved
                                                // remark itself with MemberNO copied from
                                                // jktvNumber, and UpdateReceiveOrSendUser, so
                                                // subscribers elsewhere can refresh. The reply
                                                // replaces the local model, so later saves carry the
                                                // server id.
                                                UpdateContactRemark event = new UpdateContactRemark();
                                                event.setFriend(true);
                                                EventBus.getDefault().post(event);
                                                contactRemark = s.getResult();
                                                if (contactRemark != null) {
                                                    contactRemark.setMemberNO(jktvNumber.getText().toString());
                                                }
                                                EventBus.getDefault().post(contactRemark);
                                                org.greenrobot.eventbus.EventBus.getDefault()
                                                        .post(new UpdateReceiveOrSendUser());

                                                // The card switches to edit mode, so the next tap on
                                                // this card goes through the save handler and
                                                // UpdateContactRemark instead of adding again.
                                                addremark.setVisibility(View.GONE);
                                                edremark.setVisibility(View.VISIBLE);
                                                // When the host activity has isClose set, or
                                                // XTTLCSelectMemerActivity1.isSelect is true,
                                                // finish() is called right after a successful add.
                                                if (getActivity() != null && (((SCShowPrivateGroupActivity1) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect)) {
                                                    if (contactRemark != null) {
                                                        finish();
                                                    }
                                                }
                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        } else {
                                            JKToast.Show(s != null ? s.getMessage() : "数据异常", 0);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Network errors and data errors get different toasts; a
                                        // cancellation is silent.
                                        if (e instanceof HttpException || e instanceof UnknownHostException) {
                                            JKToast.Show("网络异常", 1);
                                        } else if (!(e instanceof CancellationException)) {
                                            JKToast.Show("数据异常", 1);
                                        }
                                    }
                                });
                    }
                });
        //添加备注1
        RxView.clicks(addremark1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The second card is not rebuilt from its views before validating; it
                        // relies on the watchers and activity results having filled
                        // contactRemark1. If it was never created, the first check shows the
                        // empty-remark toast and returns.
                        if(contactRemark1 ==null||contactRemark1.getRemarkName()==null||
                                contactRemark1.getRemarkName().length()==0){
                            JKToast.Show("备注不能为空!", 0);
                            return;
                        }
                        if(contactRemark1 !=null&&contactRemark1.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }
                        if(contactRemark1 !=null&&contactRemark1.getAddress()==null){
                            JKToast.Show("街道门牌号不能为空!", 0);
                            return;
                        }
                        // A remark without an id is new, so it gets the current account id from
                        // SCAccountManager as owner and activity.tID as the contact before being
                        // sent.
                        if (contactRemark1.getId()==null){
                            contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                            contactRemark1.setContactUserId(activity.tID);
                        }
                        SCNetSend.AddContactRemark(contactRemark1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        if (s != null && s.getSucceed() != null && s.getSucceed()) {
                                            if (s.getResult() != null) {
                                                UpdateContactRemark event = new UpdateContactRemark();
                                                event.setFriend(true);
                                                EventBus.getDefault().post(event);
                                                // The reply replaces contactRemark1 so later updates
                                                // and deletes carry the server id.
                                                contactRemark1 = s.getResult();

                                                addremark1.setVisibility(View.GONE);
                                                edremark1.setVisibility(View.VISIBLE);
                                                // After the second card is saved, addnext1 is
                                                // offered only when the third row is not already
                                                // visible; otherwise it stays hidden.
                                                if (ll_remark2.getVisibility() == View.VISIBLE) {
                                                    addnext1.setVisibility(View.GONE);
                                                } else {
                                                    addnext1.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                });
        //添加备注2
        RxView.clicks(addremark2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if(contactRemark2 ==null||contactRemark2.getRemarkName()==null||contactRemark2.getRemarkName().length()==0){
                            JKToast.Show("备注不能为空!", 0);
                            return;
                        }
                        if(contactRemark2 !=null&&contactRemark2.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }
                        if(contactRemark2 !=null&&contactRemark2.getAddress()==null){
                            JKToast.Show("街道门牌号不能为空!", 0);
                            return;
                        }
                        if (contactRemark2.getId()==null){
                            contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                            contactRemark2.setContactUserId(activity.tID);
                        }
                        SCNetSend.AddContactRemark(contactRemark2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        if (s != null && s.getSucceed() != null && s.getSucceed()) {
                                            if (s.getResult() != null) {
                                                UpdateContactRemark event = new UpdateContactRemark();
                                                event.setFriend(true);
                                                EventBus.getDefault().post(event);
                                                // The reply replaces contactRemark2 and the third
                                                // card switches to edit mode; nothing beyond
                                                // ll_remark2 exists, so no further add button is
                                                // shown.
                                                contactRemark2 = s.getResult();

                                                addremark2.setVisibility(View.GONE);
                                                edremark2.setVisibility(View.VISIBLE);
                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        }



                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                });
        //更新备注
        RxView.clicks(save)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Update path for the first card: unlike addremark it validates the model
                        // as the watchers and handlers left it, without reading the views again,
                        // and it rejects an empty country as well as a null one.
                        if(contactRemark ==null||contactRemark.getCompanyName()==null||contactRemark.getCompanyName().length()==0){
                            JKToast.Show("公司全称不能为空!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getCellphone()==null||contactRemark.getCellphone().length()<=0){
                            JKToast.Show("手机号不能为空!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getOutletName()==null||contactRemark.getOutletId()==null){
                            JKToast.Show("请设置所属汽配城!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getCountryName()==null||contactRemark.getCountryName().length()<=0){
                            JKToast.Show("国家不能为空!", 0);
                            return;
                        }
                        if(contactRemark !=null&&contactRemark.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }

                        if (contactRemark.getId()==null){
                            contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                            contactRemark.setContactUserId(activity.tID);
                        }
                        // Sends through UpdateContactRemark instead of AddContactRemark; the reply
                        // has the same response type and carries the saved remark.
                        SCNetSend.UpdateContactRemark(contactRemark).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        if (s != null) {
                                            if (s.getSucceed() != null && s.getSucceed()) {
                                                if (s.getResult() != null) {
                                                    // The server copy replaces the local model, gets
                                                    // MemberNO from jktvNumber and is posted with the
                                                    // same three events as after an add.
                                                    contactRemark = s.getResult();
                                                    JKToast.Show("保存成功", 0);
                                                    UpdateContactRemark event = new UpdateContactRemark();
                                                    event.setFriend(true);
                                                    EventBus.getDefault().post(event);
                                                    contactRemark = s.getResult();
                                                    if (contactRemark != null) {
                                                        contactRemark.setMemberNO(jktvNumber.getText().toString());
                                                    }
                                                    EventBus.getDefault().post(contactRemark);
                                                    EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                                    // Same close rule as after an add: isClose on the
                                                    // host activity or
                                                    // XTTLCSelectMemerActivity1.isSelect leads to
                                                    // finish().
                                                    if (getActivity() != null && (((SCShowPrivateGroupActivity1) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect)) {
                                                        if (contactRemark != null) {
                                                            finish();
                                                        }
                                                    }
                                                }

                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        }



                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                });
        //更新备注1
        RxView.clicks(save1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if(contactRemark1 ==null||contactRemark1.getRemarkName()==null||contactRemark1.getRemarkName().length()==0){
                            JKToast.Show("备注不能为空!", 0);
                            return;
                        }
                        if(contactRemark1 !=null&&contactRemark1.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }
                        if(contactRemark1 !=null&&contactRemark1.getAddress()==null){
                            JKToast.Show("街道门牌号不能为空!", 0);
                            return;
                        }

                        if (contactRemark1.getId()==null){
                            contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                            contactRemark1.setContactUserId(activity.tID);
                        }
                        // Updates of the second and third cards only replace the model and show a
                        // toast; they post no events and never call finish().
                        SCNetSend.UpdateContactRemark(contactRemark1).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        if (s != null) {
                                            if (s.getSucceed() != null && s.getSucceed()) {
                                                if (s.getResult() != null) {
                                                    contactRemark1 = s.getResult();
                                                    JKToast.Show("保存成功", 0);
                                                }

                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        }



                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                });
        //更新备注2
        RxView.clicks(save2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if(contactRemark2 ==null||contactRemark2.getRemarkName()==null||contactRemark2.getRemarkName().length()==0){
                            JKToast.Show("备注不能为空!", 0);
                            return;
                        }
                        if(contactRemark2 !=null&&contactRemark2.getPCDName()==null){
                            JKToast.Show("请设置省市区!", 0);
                            return;
                        }
                        if(contactRemark2 !=null&&contactRemark2.getAddress()==null){
                            JKToast.Show("街道门牌号不能为空!", 0);
                            return;
                        }

                        if (contactRemark2.getId()==null){
                            contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                            contactRemark2.setContactUserId(activity.tID);
                        }
                        SCNetSend.UpdateContactRemark(contactRemark2).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                        if (s != null) {
                                            if (s.getSucceed() != null && s.getSucceed()) {
                                                if (s.getResult() != null) {
                                                    contactRemark2 = s.getResult();
                                                    JKToast.Show("保存成功", 0);
                                                }
                                            } else {
                                                JKToast.Show(s.getMessage(), 0);
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                });
        //删除备注
        RxView.clicks(del)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Deletion runs only from the positive button; the negative button, a
                        // touch outside and back all just dismiss the dialog, because the dialog
                        // is cancelable both ways.
                        Dialog dialog = new AlertDialog.Builder(getActivity()) //创建对话框
                                .setTitle("是否删除此备注信息？") //设置内容
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // A model without an id was never saved on the server, so
                                        // there is nothing to delete and no request is sent.
                                        if(contactRemark.getId()==null){
                                            JKToast.Show("删除备注不存在！", 0);
                                            return;
                                        }
                                        SCNetSend.DelContactRemark(contactRemark).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse s) {
                                if (s != null) {
                                    if (s.getSucceed() != null && s.getSucceed()) {
                                            JKToast.Show("删除备注成功！", 0);
                                            // Because the setText calls below fire the addremarks
                                            // watchers, contactRemark comes back right away as a
                                            // new model holding the cleared values and the default
                                            // country text. OutletName_tv is a plain TextView with
                                            // no watcher, so the outlet is cleared only on screen.
                                            contactRemark = null;
                                            addremark.setVisibility(View.VISIBLE);
                                            edremark.setVisibility(View.GONE);
                                            addnext.setVisibility(View.GONE);
                                            remark_et.setText("");
                                            pcd_tv.setText("");
                                            adress_et.setText("");
                                            gps_tv.setText("");
                                            CountryName_tv.setText("中国");
                                            OutletName_tv.setText("");
                                            CompanyName.setText("");
                                            CompanyShortName.setText("");
                                            CellPhone.setText("");
                                            Tel.setText("");

                                    } else {
                                        JKToast.Show(s.getMessage(), 0);
                                    }
                                }


                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                                    }
                                })
                                .create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                });
        //删除备注1
        RxView.clicks(del1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        Dialog dialog = new AlertDialog.Builder(getActivity()) //创建对话框
                                .setTitle("是否删除此备注信息？") //设置内容
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(contactRemark1.getId()==null){
                                            JKToast.Show("删除备注不存在！", 0);
                                            return;
                                        }
                                        SCNetSend.DelContactRemark(contactRemark1).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                                        if (s != null) {
                                                            if (s.getSucceed() != null && s.getSucceed()) {
                                                                JKToast.Show("删除备注成功！", 0);
                                                                // As with the first card, clearing remark_et1,
                                                                // adress_et1 and CountryName_tv1 fires their
                                                                // watchers, so contactRemark1 is recreated as a new
                                                                // model with empty values; here the country is
                                                                // cleared instead of being reset to a default.
                                                                contactRemark1 = null;
                                                                addremark1.setVisibility(View.VISIBLE);
                                                                edremark1.setVisibility(View.GONE);
                                                                addnext1.setVisibility(View.GONE);
                                                                remark_et1.setText("");
                                                                pcd_tv1.setText("");
                                                                adress_et1.setText("");
                                                                gps_tv1.setText("");
                                                                CountryName_tv1.setText("");
                                                                OutletName_tv1.setText("");
                                                            } else {
                                                                JKToast.Show(s.getMessage(), 0);
                                                            }
                                                        }


                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }
                                                });
                                    }
                                })
                                .create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                });
        //删除备注2
        RxView.clicks(del2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        Dialog dialog = new AlertDialog.Builder(getActivity()) //创建对话框
                                .setTitle("是否删除此备注信息？") //设置内容
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() { //设置确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(contactRemark2.getId()==null){
                                            JKToast.Show("删除备注不存在！", 0);
                                            return;
                                        }
                                        SCNetSend.DelContactRemark(contactRemark2).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onSuccess(SCAddContactRemarkResponse s) {
                                                        if (s != null) {
                                                            if (s.getSucceed() != null && s.getSucceed()) {
                                                                JKToast.Show("删除备注成功！", 0);
                                                                // The third card is cleared the same way, and its
                                                                // watchers recreate contactRemark2 with empty
                                                                // values; there is no add-next button to hide for
                                                                // this card.
                                                                contactRemark2 = null;
                                                                addremark2.setVisibility(View.VISIBLE);
                                                                edremark2.setVisibility(View.GONE);
                                                                remark_et2.setText("");
                                                                pcd_tv2.setText("");
                                                                adress_et2.setText("");
                                                                gps_tv2.setText("");
                                                                CountryName_tv2.setText("");
                                                                OutletName_tv2.setText("");
                                                            } else {
                                                                JKToast.Show(s.getMessage(), 0);
                                                            }
                                                        }


                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }
                                                });
                                    }
                                })
                                .create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                });

        //设置省市区
        RxView.clicks(pcd_tv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // A new model starts with province, city and district ids of 0, and these
                        // are sent to the picker as its starting values.
                        if (contactRemark == null) {
                            contactRemark = new ContactRemark();
                            contactRemark.setProvinceID(0);
                            contactRemark.setCityID(0);
                            contactRemark.setDistrictID(0);
                        }
                        //前往
                        Intent intent = new Intent();
                        intent.putExtra("ProvinceID", contactRemark.getProvinceID());
                        intent.putExtra("CityID", contactRemark.getCityID());
                        intent.putExtra("DistrictID", contactRemark.getDistrictID());
                        // The reply comes back under ACTIVITYRESULT_SETREGION; SelectRegion uses
                        // the same code, so both paths write into the first card.
                        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
                    }
                });
        //设置省市区1
        RxView.clicks(pcd_tv1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if (contactRemark1 == null) {
                            contactRemark1 = new ContactRemark();
                            contactRemark1.setProvinceID(0);
                            contactRemark1.setCityID(0);
                            contactRemark1.setDistrictID(0);
                        }
                        //前往
                        Intent intent = new Intent();
                        intent.putExtra("ProvinceID", contactRemark1.getProvinceID());
                        intent.putExtra("CityID", contactRemark1.getCityID());
                        intent.putExtra("DistrictID", contactRemark1.getDistrictID());
                        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION1);
                    }
                });
        //设置省市区2
        RxView.clicks(pcd_tv2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if (contactRemark2 == null) {
                            contactRemark2 = new ContactRemark();
                            contactRemark2.setProvinceID(0);
                            contactRemark2.setCityID(0);
                            contactRemark2.setDistrictID(0);
                        }
                        //前往
                        Intent intent = new Intent();
                        intent.putExtra("ProvinceID", contactRemark2.getProvinceID());
                        intent.putExtra("CityID", contactRemark2.getCityID());
                        intent.putExtra("DistrictID", contactRemark2.getDistrictID());
                        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION2);
                    }
                });

        //显示下一个
        RxView.clicks(addnext)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Hides its own button and shows the second card's row; the second card's
                        // model is still created lazily by its watchers or handlers.
                        addnext.setVisibility(View.GONE);
                        ll_remark1.setVisibility(View.VISIBLE);
                    }
                });
        //显示下一个1
        RxView.clicks(addnext1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        addnext1.setVisibility(View.GONE);
                        ll_remark2.setVisibility(View.VISIBLE);
                    }
                });
        //选择GPS坐标
        RxView.clicks(gps_tv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // GPS is stored as "longitude_latitude"; for example "113.2_23.1" splits
                        // into 113.2 and 23.1 for the map extras. A part that fails to parse
                        // leaves that coordinate and any later one at 0.0, and a new model starts
                        // as "0_0".
                        if (contactRemark == null) {
                            contactRemark = new ContactRemark();
                            contactRemark.setGPS("0_0");
                        }
                        Double userLo = 0.0;
                        Double userLa = 0.0;
                        if (contactRemark.getGPS() != null) {
                            String[] MapValue = contactRemark.getGPS().split("_");
                            if (MapValue != null && MapValue.length >= 2) {
                                try {
                                    userLo = Double.valueOf(MapValue[0]);
                                    userLa = Double.valueOf(MapValue[1]);
                                } catch (Exception e) {

                                }
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("Longitude", userLo);
                        intent.putExtra("Latitude", userLa);
                        intent.putExtra("Address", contactRemark.getGPSAddress());
                        // Returns under ACTIVITYRESULT_SETADDRESS, where onActivityResult joins
                        // the coordinates back with "_" in the same longitude-first order.
                        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
                    }
                });
        //选择所属汽配城
        RxView.clicks(OutletName_tv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // The first card's outlet is fixed in two cases, checked in this order:
                        // the host activity supplied both OutletName and OutletId, or the user's
                        // own outlet is known (userOutletId set and tv_qpc not empty). Either way
                        // the fixed pair is copied into the model and view and a toast explains
                        // it; only otherwise does the search screen open with tab 0.
                        if(activity.OutletName!=null&&activity.OutletId!=null){
                            JKToast.Show("只发会员的汽配城不可修改", 0);
                            if (contactRemark == null) {
                                contactRemark = new ContactRemark();
                            }
                            contactRemark.setOutletName(activity.OutletName);
                            contactRemark.setOutletId(activity.OutletId);
                            OutletName_tv.setText(activity.OutletName);
                            OutletId = activity.OutletId;

                        }else if(userOutletId!=null&&tv_qpc.getText().length()>0){
                            JKToast.Show("用户设置的已设置所属汽配城不能修改", 0);
                            if (contactRemark == null) {
                                contactRemark = new ContactRemark();
                            }
                            contactRemark.setOutletName(tv_qpc.getText().toString());
                            contactRemark.setOutletId(userOutletId);
                            OutletName_tv.setText(tv_qpc.getText().toString());
                            OutletId = userOutletId;
                        }else{
                            // A model created here starts with empty outlet name and id; the real
                            // values arrive through the ListOutLetBean subscriber once an outlet
                            // is picked.
                            if (contactRemark == null) {
                                contactRemark = new ContactRemark();
                                contactRemark.setOutletName("");
                                contactRemark.setOutletId("");
                            }
                            tab = 0;
                            Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                            intent.putExtra("title","选择所属汽配城");
                            startActivity(intent);
                        }
                    }
                });
        //选择所属汽配城1
        RxView.clicks(OutletName_tv1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if(contactRemark == null) {
                            contactRemark = new ContactRemark();
                            contactRemark.setOutletName("");
                            contactRemark.setOutletId("");
                        }
                        // tab 1 routes the chosen outlet to the second card when the
                        // ListOutLetBean event arrives.
                        tab = 1;
                        Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                        intent.putExtra("title","选择所属汽配城");
                        startActivity(intent);

                    }

                });
        //选择所属汽配城2
        RxView.clicks(OutletName_tv2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if(contactRemark == null) {
                            contactRemark = new ContactRemark();
                            contactRemark.setOutletName("");
                            contactRemark.setOutletId("");
                        }
                        // tab 2 routes the chosen outlet to the third card when the ListOutLetBean
                        // event arrives.
                        tab = 2;
                        Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                        intent.putExtra("title","选择所属汽配城");
                        startActivity(intent);

                    }
                });
        //选择GPS坐标1
        RxView.clicks(gps_tv1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Same "longitude_latitude" parsing as the first card, applied to
                        // contactRemark1; the reply returns under ACTIVITYRESULT_SETADDRESS1.
                        if (contactRemark1 == null) {
                            contactRemark1 = new ContactRemark();
                            contactRemark1.setGPS("0_0");
                        }
                        Double userLo = 0.0;
                        Double userLa = 0.0;
                        if (contactRemark1.getGPS() != null) {
                            String[] MapValue = contactRemark1.getGPS().split("_");
                            if (MapValue != null && MapValue.length >= 2) {
                                try {
                                    userLo = Double.valueOf(MapValue[0]);
                                    userLa = Double.valueOf(MapValue[1]);
                                } catch (Exception e) {

                                }
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("Longitude", userLo);
                        intent.putExtra("Latitude", userLa);
                        intent.putExtra("Address", contactRemark1.getGPSAddress());
                        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS1);
                    }
                });
        //选择GPS坐标2
        RxView.clicks(gps_tv2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Same parsing for contactRemark2; the reply returns under
                        // ACTIVITYRESULT_SETADDRESS2, so each card's GPS stays separate.
                        if (contactRemark2 == null) {
                            contactRemark2 = new ContactRemark();
                            contactRemark2.setGPS("0_0");
                        }
                        Double userLo = 0.0;
                        Double userLa = 0.0;
                        if (contactRemark2.getGPS() != null) {
                            String[] MapValue = contactRemark2.getGPS().split("_");
                            if (MapValue != null && MapValue.length >= 2) {
                                try {
                                    userLo = Double.valueOf(MapValue[0]);
                                    userLa = Double.valueOf(MapValue[1]);
                                } catch (Exception e) {

                                }
                            }
                        }

                        Intent intent = new Intent();
                        intent.putExtra("Longitude", userLo);
                        intent.putExtra("Latitude", userLa);
                        intent.putExtra("Address", contactRemark2.getGPSAddress());
                        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS2);
                    }
                });
        //长按商号号码
        RxView.longClicks(jktvNumber)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Long clicks are throttled like taps; the single menu entry at position 0
                        // copies the text returned by GetNumber and confirms with a toast.
                        JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    JKSystem.Copy(GetNumber());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                });
        //长按公司电话
        RxView.longClicks(jktvTel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Position 0 passes the phone to SMSSystem.EditPhone and position 1 copies
                        // it; both read the number through GetTel, so they use the same text the
                        // presenter sees.
                        JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    SMSSystem.EditPhone(GetTel());
                                } else if (position == 1) {
                                    JKSystem.Copy(GetTel());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                });
        //长按手机号码
        RxView.longClicks(jktvContactPhone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Same two-entry menu for the contact phone, reading the number through
                        // GetContactPhone.
                        JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    SMSSystem.EditPhone(GetContactPhone());
                                } else if (position == 1) {
                                    JKSystem.Copy(GetContactPhone());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                });

        //For Pasue
        if (!bInit) {
            //标记
            bInit = true;
            // First creation: the presenter loads data for activity.tID. On recreation bInit was
            // restored as true, so this load is skipped and onViewStateRestored restores the saved
            // model before calling InitData on the presenter.
            mPresenter.InitData(activity.tID, activity.bTalk);

        } else {
            //For SaveInstance
            bRecycle = true;
        }
        // Watchers are attached last, so any text set after this point, by SetRemarks, by the
        // delete handlers or by the user, is also copied into the card models.
        addremarks();
    }
    /**
     * Adds an afterTextChanged watcher to each editable card field; each one lazily creates its
     * card's model and copies the whole new text into one property. Setting text from code fires
     * these too, so code that changes a field's text also changes the model.
     */
    private void addremarks() {
        //备注
        remark_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Creating the model here means the first keystroke in any first-card field is
                // enough to make contactRemark non-null.
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setRemarkName(s.toString());
            }
        });
        //公司名
        CompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyName(s.toString());
            }
        });
        //公司简称
        CompanyShortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyShortName(s.toString());
            }
        });
        //手机号
        CellPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCellphone(s.toString());
            }
        });
        //电话
        Tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setTel(s.toString());
            }
        });
        //所属国家
        CountryName_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCountryName(s.toString());
            }
        });
        //所属国家1
        CountryName_tv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setCountryName(s.toString());
            }
        });
        //所属国家2
        CountryName_tv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setCountryName(s.toString());
            }
        });
        //公司详细地址
        adress_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setAddress(s.toString());
            }
        });
        //地址备注1
        remark_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Second-card remark name; addremark1 and save1 reject the card when this is null
                // or empty.
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setRemarkName(s.toString());
            }
        });
        //公司详细地址1
        adress_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setAddress(s.toString());
            }
        });
        //地址备注2
        remark_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setRemarkName(s.toString());
            }
        });
        //公司详细地址2
        adress_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setAddress(s.toString());
            }
        });


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code to one card. Every case returns early when the picker was
        // cancelled or sent no data, leaving the card unchanged, and unknown codes fall into the
        // empty default.
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Missing extras fall back to 0.0, so a reply without coordinates is stored as
                // "0.0_0.0".
                double GPS_Lo = data.getDoubleExtra("Longitude", 0.0);
                double GPS_La = data.getDoubleExtra("Latitude", 0.0);
                String SetAddress = data.getStringExtra("Address");
                gps_tv.setText(SetAddress);
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                // Joined longitude first; for example 113.2 and 23.1 give "113.2_23.1", the order
                // the gps_tv handler splits back.
                contactRemark.setGPS(GPS_Lo + "_" + GPS_La);
                contactRemark.setGPSAddress(SetAddress);
            }
            break;
            case ACTIVITYRESULT_SETADDRESS1: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                double GPS_Lo = data.getDoubleExtra("Longitude", 0.0);
                double GPS_La = data.getDoubleExtra("Latitude", 0.0);
                String SetAddress = data.getStringExtra("Address");
                gps_tv1.setText(SetAddress);
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setGPS(GPS_Lo + "_" + GPS_La);
                contactRemark1.setGPSAddress(SetAddress);
            }
            break;
            case ACTIVITYRESULT_SETADDRESS2: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                double GPS_Lo = data.getDoubleExtra("Longitude", 0.0);
                double GPS_La = data.getDoubleExtra("Latitude", 0.0);
                String SetAddress = data.getStringExtra("Address");
                gps_tv2.setText(SetAddress);
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setGPS(GPS_Lo + "_" + GPS_La);
                contactRemark2.setGPSAddress(SetAddress);
            }
            break;
            case ACTIVITYRESULT_SETREGION: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Missing ids default to 0; the Address extra is the display name of the chosen
                // region and becomes both the visible text and PCDName.
                int ProvinceID = data.getIntExtra("ProvinceID", 0);
                int CityID = data.getIntExtra("CityID", 0);
                int DistrictID = data.getIntExtra("DistrictID", 0);
                // This local String shadows the CountryName TextView field only inside this case
                // block.
                String CountryName = data.getStringExtra("Address");

                pcd_tv.setText(CountryName);

                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }
                contactRemark.setProvinceID(ProvinceID);
                contactRemark.setCityID(CityID);
                contactRemark.setDistrictID(DistrictID);
                contactRemark.setPCDName(CountryName);

            }
            break;
            case ACTIVITYRESULT_SETREGION1: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                int ProvinceID = data.getIntExtra("ProvinceID", 0);
                int CityID = data.getIntExtra("CityID", 0);
                int DistrictID = data.getIntExtra("DistrictID", 0);
                String CountryName = data.getStringExtra("Address");

                pcd_tv1.setText(CountryName);

                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setProvinceID(ProvinceID);
                contactRemark1.setCityID(CityID);
                contactRemark1.setDistrictID(DistrictID);
                contactRemark1.setPCDName(CountryName);

            }
            break;
            case ACTIVITYRESULT_SETREGION2: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    return;
                }
                int ProvinceID = data.getIntExtra("ProvinceID", 0);
                int CityID = data.getIntExtra("CityID", 0);
                int DistrictID = data.getIntExtra("DistrictID", 0);
                String CountryName = data.getStringExtra("Address");

                pcd_tv2.setText(CountryName);

                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setProvinceID(ProvinceID);
                contactRemark2.setCityID(CityID);
                contactRemark2.setDistrictID(DistrictID);
                contactRemark2.setPCDName(CountryName);

            }
            break;
            default: {
            }
        }
    }
    //========================来自子类
    //选择好友
    void SelectFriend() {
        // The index sent to SelectAction matches the Select and GetSelect numbering: 0 friend row,
        // 1 normal, 2 blacklist, 3 delete.
        mPresenter.SelectAction(0);
    }

    //选择普通好友
    void SelectNormal() {
        mPresenter.SelectAction(1);
    }

    //选择黑名单
    void SelectBlackList() {
        mPresenter.SelectAction(2);
    }

    //选择删除
    void SelectDelete() {
        mPresenter.SelectAction(3);
    }

    //删除证件1
    void DeleteLicence1() {
        // Licence slots are zero-based for the presenter: DeleteLicence1 sends 0, matching
        // SelectLicence and SetLicence.
        mPresenter.DeleteLicence(0);
    }

    //删除证件2
    void DeleteLicence2() {
        mPresenter.DeleteLicence(1);
    }

    //删除证件3
    void DeleteLicence3() {
        mPresenter.DeleteLicence(2);
    }

    //删除证件4
    void DeleteLicence4() {
        mPresenter.DeleteLicence(3);
    }

    //========================来自父类
    //设置群名称 公司名
    @Override
    public void SetName(String Name) {
        // SetRemarks, when the server has no remarks, and SetHead both read this text back, so
        // they use whatever value was set here last.
        jktvName.setText(Name);
    }

    //设置专盟名 公司简称
    @Override
    public void SetEasyName(String EasyName) {
        jktvEasyName.setText(EasyName);
    }

    //设置群号 商号
    @Override
    public void SetNumber(String Number) {
        // jktvNumber's text is copied into MemberNO of the first card after an add or update, and
        // it is what the long-press menu copies.
        jktvNumber.setText(Number);
    }

    //设置公司地址 地址
    @Override
    public void SetRegion(String Region) {
        // jktvAddress feeds the first card's PCDName and pcd_tv when the server returns no
        // remarks.
        jktvAddress.setText(Region);
    }
    //设置GPS坐标
    Double userLa;
    /**
     * Coordinates from the presenter, used only to fill the first card's GPS in SetRemarks.
     */
    Double userLo;
    @Override
    public void SetGPS(Double userLa, Double userLo) {
        // The parameters arrive latitude first, but SetRemarks writes them longitude first to
        // match the "longitude_latitude" format the GPS pickers read and write.
        this.userLa = userLa;
        this.userLo = userLo;
    }
    /**
     * Province, city and district ids from the presenter; SetRemarks copies them into a prefilled
     * first card so the province picker opens at the profile's region.
     */
    Integer userP;
    Integer userC;
    Integer userD;
    /**
     * Set by SetOutletName; together with tv_qpc's text it fixes the first card's outlet in
     * SetRemarks and in the OutletName_tv handler.
     */
    String userOutletId;
    //设置省市区ID
    @Override
    public void SetPCDID(Integer userP, Integer userC, Integer userD) {
       this.userP = userP;
       this.userC = userC;
       this.userD = userD;
    }

    /**
     * Raw address text from SetAddress; jktvGPS only shows a fixed located label, so this field
     * holds the text itself and is what SetRemarks puts in gps_tv and GPSAddress.
     */
    String userGPSAddress;
    //设置公司地址 联系地址
    @Override
    public void SetAddress(String UserAddress) {
        userGPSAddress = UserAddress;
        // StringUtils.isEmpty treats null and empty the same, so either leaves jktvGPS blank.
        jktvGPS.setText(StringUtils.isEmpty(UserAddress) ? "" : "GPS位置（已定位）");
    }

    //设置证件图片 工商执照
    @Override
    public void SetLicence(int id, String LicenceImage) {
        // An empty or null image path shows the add placeholder, otherwise the image loads
        // asynchronously; an id outside 0 to 3 matches no case and changes nothing.
        switch (id) {
            case 0: {
                if (TextUtils.isEmpty(LicenceImage)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(LicenceImage);
                }
            }
            break;
            case 1: {
                if (TextUtils.isEmpty(LicenceImage)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(LicenceImage);
                }
            }
            break;
            case 2: {
                if (TextUtils.isEmpty(LicenceImage)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(LicenceImage);
                }
            }
            break;
            case 3: {
                if (TextUtils.isEmpty(LicenceImage)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(LicenceImage);
                }
            }
            break;
        }
    }

    //设置个人微信
    @Override
    public void SetSocial(String Social) {
        jktvSocial.setText(Social);
    }

    //设置街道
    @Override
    public void SetStreet(String Street) {
        jktvStreet.setText(Street);
    }

    //设置公司电话
    @Override
    public void SetTel(String Tel) {
        jktvTel.setText(Tel);
    }

    //设置联系人姓名
    @Override
    public void SetContactName(String UserName) {
        jktvContact.setText(UserName);
    }

    //设置联系人号码
    @Override
    public void SetContactNumber(String UserNumber) {
        jktvContactNumber.setText(UserNumber);
    }

    //设置联系人电话
    @Override
    public void SetContactPhone(String Phone) {
        jktvContactPhone.setText(Phone);
    }

    //设置联系人QQ
    @Override
    public void SetContactQQ(String QQ) {
        jktvContactQQ.setText(QQ);
    }

    //设置联系人微信
    @Override
    public void SetContactWeixin(String Weixin) {
        jktvContactWeixin.setText(Weixin);
    }

    //设置公司网址
    @Override
    public void SetCompanyWeb(String CompanyWeb) {
        jktvCompanyWeb.setText(CompanyWeb);
    }

    //设置公司邮箱
    @Override
    public void SetCompanyEmail(String CompanyEmail) {
        jktvEmail.setText(CompanyEmail);
    }

    //设置公司简介
    @Override
    public void SetCompanyIntroduce(String CompanyIntroduce) {
        jktvCompanyIntroduce.setText(CompanyIntroduce);
    }

    //设置公司微信
    @Override
    public void SetCompanyWeixin(String CompanyWeixin) {
        jktvCompanyWeixin.setText(CompanyWeixin);
    }

    //设置公司支付宝
    @Override
    public void SetCompanyAlipay(String CompanyAlipay) {
        jktvCompanyAlipay.setText(CompanyAlipay);
    }


    //设置公司对公账号
    @Override
    public void SetCompanyBankAccount(String CompanyBankAccount) {
        jktvCompanyAccount.setText(CompanyBankAccount);
    }

    //设置公司对公户名
    @Override
    public void SetCompanyBankAccountName(String CompanyBankAccountName) {
        jktvCompanyAccountName.setText(CompanyBankAccountName);
    }

    //设置公司对公账号开户地址
    @Override
    public void SetCompanyBankAddress(String CompanyBankAddress) {
        jktvCompanyAddress.setText(CompanyBankAddress);
    }

    //设置图像
    @Override
    public void SetHead(String Head) {
        // Paths starting with "/" load as they are; anything else, including null, is first passed
        // through SCAlgorithm.GetFullPath.
        if (Head != null && Head.startsWith("/")) {
            jkivHead.SetImageAsync(Head);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(Head));
        }
        //加密后存入本地头像库
        String zxx = SCBaseActivity.getZXX();
        // Stores the raw head value and the current GetName text in the local image table under
        // the current user id, each passed through DesUtils.encode with the value from
        // SCBaseActivity.getZXX(). This runs on every SetHead call and uses whatever jktvName
        // shows at that moment.
        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(Head,zxx));
        imgData.setName(DesUtils.encode(GetName(),zxx));

        ImgDatabase.getInstance(getActivity())
                .getImgDao()
                .insert(imgData);
    }

    //设置人数
    @Override
    public void SetMemberNum(int MemberNum) {
        // The count is placed between the label's parentheses; for example 12 gives a label
        // containing "(12".
        jktvMemberNum.setText("公司成员(" + MemberNum + "人):");
    }

    //设置子公司数量
    @Override
    public void SetChildGroupNum(int GroupNum) {
        jktvChildGroup.setText("子公司(" + GroupNum + "个):");
    }

    //显示讨论组
    @Override
    public void ShowTalk(boolean bShow) {
        // One flag shows or hides both the member and the child-company sections together.
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    //选择哪个
    @Override
    public void Select(int SelectID) {
        // All four rows are cleared before one is marked, so afterwards exactly one is selected
        // for 0 to 3 and none for any other value.
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);
        switch (SelectID) {
            case 0: {
                vlFriend.setSelected(true);
            }
            break;
            case 1: {
                vlNormal.setSelected(true);
            }
            break;
            case 2: {
                vlBlacklist.setSelected(true);
            }
            break;
            case 3: {
                vlDelete.setSelected(true);
            }
            break;
        }
    }

    //设置是否可以搜索
    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
        // The warning row is the inverse of the checkbox: shown when the profile cannot be found,
        // hidden when it can.
        CanNotSearch.setVisibility(bCanFind ? View.GONE : View.VISIBLE);
    }

    //设置发表权限
    @Override
    public void SetAdminSay(boolean bAdminSay) {
        jkcbAdminSay.setChecked(bAdminSay);
    }
    //设置备注
    @Override
    public void SetRemarks(List<ContactRemark> list) {
        //判断list是否存在
        if (list == null || list.size() <= 0) {
            //创建新的备注
            if (contactRemark == null) {
                // No saved remark: the first card is prefilled from the profile already shown,
                // taking company name, short name, contact phone, contact name as the remark,
                // region and street. A model created here gets the default country text.
                contactRemark = new ContactRemark();
                contactRemark.setCountryName("中国");//设置默认的
            }
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
                contactRemark.setCountryName("中国");//设置默认的
            }
            // These setText calls also fire the addremarks watchers once they are attached; the
            // explicit model setters below keep the model filled even when they are not yet
            // attached.
            CompanyName.setText(jktvName.getText().toString());
            remark_et.setText(jktvContact.getText().toString());
            CompanyShortName.setText(jktvEasyName.getText().toString());
            CellPhone.setText(jktvContactPhone.getText().toString());

            // pcd_tv and the model take their region text from jktvAddress and their ids from
            // userP, userC and userD, so they hold whatever SetRegion and SetPCDID supplied before
            // this call.
            pcd_tv.setText(jktvAddress.getText().toString());
            adress_et.setText(jktvStreet.getText().toString());
            gps_tv.setText(userGPSAddress);

            contactRemark.setCompanyName(jktvName.getText().toString());
            contactRemark.setCompanyShortName(jktvEasyName.getText().toString());
            contactRemark.setCellphone(jktvContactPhone.getText().toString());
            contactRemark.setRemarkName(jktvContact.getText().toString());

            contactRemark.setPCDName(jktvAddress.getText().toString());
            contactRemark.setAddress(jktvStreet.getText().toString());
            contactRemark.setProvinceID(userP);
            contactRemark.setCityID(userC);
            contactRemark.setDistrictID(userD);

            contactRemark.setGPSAddress(userGPSAddress);
            // GPS is only filled when the presenter supplied both coordinates. This line joins
            // userLo first and userLa second with "_".
            if(userLa != null && userLo != null ){
                contactRemark.setGPS(userLo+"_"+userLa);
            }

        } else if (list != null && list.size() >= 1) {
            // Only the first server remark is read, and only into the first card; any further
            // entries in the list are not used here.
            contactRemark = list.get(0);
            if (contactRemark != null) {
                // The card opens in edit mode, so its next tap goes through the save handler and
                // UpdateContactRemark.
                addremark.setVisibility(View.GONE);
                edremark.setVisibility(View.VISIBLE);
                remark_et.setText(contactRemark.getRemarkName());
                // A remark without a country shows the default country text and has it written
                // into the model too, so the save handler's country check passes.
                if (contactRemark.getCountryName() != null) {
                    CountryName_tv.setText(contactRemark.getCountryName());
                }else {
                    CountryName_tv.setText("中国");//设置默认的
                    contactRemark.setCountryName("中国");//设置默认的
                }
                OutletName_tv.setText(contactRemark.getOutletName());
                OutletId = contactRemark.getOutletId();
                pcd_tv.setText(contactRemark.getPCDName());
                adress_et.setText(contactRemark.getAddress());
                gps_tv.setText(contactRemark.getGPSAddress());

                CompanyShortName.setText(contactRemark.getCompanyShortName());
                CompanyName.setText(contactRemark.getCompanyName());
                CellPhone.setText(contactRemark.getCellphone());
                Tel.setText(contactRemark.getTel());
            }
        }
        // Makes sure a model exists before the outlet step below, for example when the list's
        // first entry is null.
        if(contactRemark == null){
            contactRemark = new ContactRemark();
        }
        // Same priority as the OutletName_tv handler: the host activity's outlet first, then the
        // user's own outlet; with neither, the card keeps whatever outlet the remark already had.
        if (activity.OutletName != null && activity.OutletId != null) {
            OutletName_tv.setText(activity.OutletName);
            OutletId = activity.OutletId;
            contactRemark.setOutletName(activity.OutletName);//必填
            contactRemark.setOutletId(OutletId);//必填
        }else if(userOutletId !=null && tv_qpc.getText().length()!=0){
            OutletName_tv.setText(tv_qpc.getText().toString());
            OutletId = userOutletId;
            contactRemark.setOutletName(tv_qpc.getText().toString());//必填
            contactRemark.setOutletId(OutletId);//必填
        }
    }

    //表单式
    //隐藏表单个人信息
    @Override
    public void SetHidePersonInfo(Boolean value) {
        // A null flag leaves the section as it is; true hides it and false shows it. The two
        // methods below follow the same rule.
        if (value == null) {
            return;
        }
        HidePersonInfo.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    //隐藏表单地址信息
    @Override
    public void SetHideAddressInfo(Boolean value) {
        if (value == null) {
            return;
        }
        HideAddressInfo.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    //隐藏表单公司信息
    @Override
    public void SetHideCompanyInfo(Boolean value) {
        if (value == null) {
            return;
        }
        HideCompanyInfo.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    //所属行业 <String>汽修汽配/物流/跨境电商/其他
    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if (SuoShuHangYe == null) {
            return;
        }
        // The exact string is mapped to an index first, then one radio button is checked; an
        // unknown string keeps -1 and matches no case, so nothing changes.
        int nIndex = -1;
        switch (SuoShuHangYe) {
            case "汽修汽配":{
                nIndex = 0;
                break;
            }
            case "物流": {
                nIndex = 1;
                break;
            }
            case "跨境电商": {
                nIndex = 2;
                break;
            }
            case "其他":{
                nIndex = 3;
                break;
            }
        }
        switch (nIndex) {
            case 0: {
                qipei.setChecked(true);
                break;
            }
            case 1: {
                wuliu.setChecked(true);
                break;
            }
            case 2: {
                guowai.setChecked(true);
                break;
            }
            case 3: {
                other.setChecked(true);
                break;
            }

        }
    }

    //经营内容：JSON，选中项以“、”分隔并显示为标签
    @Override
         public  void SetJingYingNeiRong(String JingYingNeiRong){
        if(JingYingNeiRong == null){
            return;
        }
       // InputText goes to the text view and SelectText is split on "、" with one tag added per
       // non-empty piece; for example "A、、B" adds tags A and B. Any parse or view exception is
       // swallowed, leaving whatever was set before the failure.
       try{
           Gson gson = new Gson();
           JingYingNeiRongBean jingYingNeiRongBean = gson.fromJson(JingYingNeiRong,JingYingNeiRongBean.class);
           if(jingYingNeiRongBean == null){
               return;
           }

           this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
           if(jingYingNeiRongBean.SelectText != null){
               String[] JingYing = jingYingNeiRongBean.SelectText.split("、");
               if(JingYing != null && JingYing.length > 0){
                   for(String item:JingYing){
                       if(item != null && item.length() > 0){
                           //添加标签
                           if(labelLayoutView!=null){
                               labelLayoutView.addTagView(item);
                           }
                       }
                   }
               }
           }
       }catch (Exception e){

       }
    }
    //========================从父类获取
    //获取群名称
    @Override
    public String GetName() {
        // Every getter below returns GetRealText of the matching display view, so the presenter
        // reads the profile back from the views rather than from a separate model.
        return jktvName.GetRealText();
    }

    //获取专盟名
    @Override
    public String GetEasyName() {
        return jktvEasyName.GetRealText();
    }

    //获取群号
    @Override
    public String GetNumber() {
        return jktvNumber.GetRealText();
    }

    //获取公司地址
    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    //获取公司地址
    @Override
    public String GetAddress() {
        return jktvGPS.GetRealText();
    }

    //获取个人微信
    @Override
    public String GetSocial() {
        return jktvSocial.GetRealText();
    }

    //获取街道
    @Override
    public String GetStreet() {
        return jktvStreet.GetRealText();
    }

    //获取公司电话
    @Override
    public String GetTel() {
        return jktvTel.GetRealText();
    }

    //获取联系人姓名
    @Override
    public String GetContactName() {
        return jktvContact.GetRealText();
    }

    //获取联系人号码
    @Override
    public String GetContactNumber() {
        return jktvContactNumber.GetRealText();
    }

    //获取联系人电话
    @Override
    public String GetContactPhone() {
        return jktvContactPhone.GetRealText();
    }

    //获取联系人QQ
    @Override
    public String GetContactQQ() {
        return jktvContactQQ.GetRealText();
    }

    //获取联系人微信
    @Override
    public String GetContactWeixin() {
        return jktvContactWeixin.GetRealText();
    }

    //获取公司网址
    @Override
    public String GetCompanyWeb() {
        return jktvCompanyWeb.GetRealText();
    }

    //获取公司邮箱
    @Override
    public String GetCompanyEmail() {
        return jktvEmail.GetRealText();
    }

    //获取公司简介
    @Override
    public String GetCompanyIntroduce() {
        return jktvCompanyIntroduce.GetRealText();
    }

    //获取公司微信
    @Override
    public String GetCompanyWeixin() {
        return jktvCompanyWeixin.GetRealText();
    }

    //获取公司支付宝
    @Override
    public String GetCompanyAlipay() {
        return jktvCompanyAlipay.GetRealText();
    }


    //获取公司对公账号
    @Override
    public String GetCompanyBankAccount() {
        return jktvCompanyAccount.GetRealText();
    }

    //获取公司对公户名
    @Override
    public String GetCompanyBankAccountName() {
        return jktvCompanyAccountName.GetRealText();
    }

    //获取公司对公账号开户地址
    @Override
    public String GetCompanyBankAddress() {
        return jktvCompanyAddress.GetRealText();
    }

    //是否可以搜索
    @Override
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    //是否可以发表
    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }

    //选择哪些类型
    @Override
    public int GetSelect() {
        // Rows are checked in a fixed order and the first selected one wins, so if the relation
        // event marked two rows, the earlier one in this order is reported.
        if (vlFriend.isSelected()) {
            return 0;
        }
        if (vlNormal.isSelected()) {
            return 1;
        }
        if (vlBlacklist.isSelected()) {
            return 2;
        }
        if (vlDelete.isSelected()) {
            return 3;
        }
        return -1;
    }

    //========================给父类的命令
    //预览图片
    @Override
    public void PreviewImage(String ImagePath) {
        Intent intent = new Intent();
        // The image path is passed unchanged to SCImageActivity.
        intent.putExtra("ImagePath", ImagePath);
        StartActivity(SCImageActivity.class, intent);
    }

    //编辑成功
    @Override
    public void EditSuccess() {
        //返回上一页
        activity.setResult(Activity.RESULT_OK);
        // RESULT_OK is set on the host activity before finish() so whatever started that activity
        // receives a successful result.
        finish();
    }

    //选择地区
    @Override
    public void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID) {
        //前往
        Intent intent = new Intent();
        // Uses ACTIVITYRESULT_SETREGION, the same code as the pcd_tv tap, so the chosen region is
        // written into the first card's model and pcd_tv.
        intent.putExtra("ProvinceID", ProvinceID);
        intent.putExtra("CityID", CityID);
        intent.putExtra("DistrictID", DistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    //查看GPS地址
    @Override
    public void ShowAddress(Double Longitude, Double Latitude, String Address) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("Latitude", Latitude);
        // Started with StartActivity and no request code, so nothing the address screen returns
        // reaches onActivityResult; "show" is false here, while the GPS pickers in InitData do not
        // set it.
        intent.putExtra("show", false);
        intent.putExtra("Address", Address);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    //转入成员界面
    @Override
    public void GoMemberManager() {
        //跳转
        Intent intent = new Intent();
        // Member and admin lists come straight from the presenter; Submit true, Type 1 and Admin
        // false are fixed values for this screen.
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 1);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        intent.putExtra("Admin", false);
        StartActivity(SCMemberManagerActivity.class, intent);
    }

    //转入子群界面
    @Override
    public void GoChildGroup() {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.tID);
        StartActivity(SCChildGroupActivity.class, intent);
    }

    //返回
    @Override
    public void GoBack() {
        // Calls finish(), requests the main screen and then posts SCUpdateGroupEvent, in that
        // order.
        finish();
        //跳转主界面
        StartActivity(SCMainActivity.class);
        //修改群组信息
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    //返回联系人
    @Override
    public void GoContact(int Type) {
        JKToast.Show("已提交", 0);
        finish();
    }

    //进入聊天
    @Override
    public void GotoTalk(String tID, String tName, int Type, String Content) {
        //跳转
        Intent intent = new Intent();
        // Type fills both the Type and UserType extras, tName goes into the ID extra and Content
        // becomes the chat title.
        intent.putExtra("Type", Type);
        intent.putExtra("UserType", Type);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ID", tName);
        intent.putExtra("Title", Content);
        StartActivity(SCChatActivity.class, intent);
    }

    //二维码
    @Override
    public void GoQRCode(String PrivateGroupQRCodeUrl, String PrivateGroupNumber, String PrivateGroupPhone
            , String PrivateGroupName) {
        Intent intent = new Intent();
        // The QR content is the host activity's tID; number, phone and name are passed through
        // from the arguments.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", PrivateGroupNumber);
        intent.putExtra("Phone", PrivateGroupPhone);
        intent.putExtra("Name", PrivateGroupName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    //长按图片删除
    @Override
    public boolean onLongClick(View v) {
        // Dispatches on view id to the matching DeleteLicence method; a view with any other id
        // reaches no case but the click is still consumed.
        switch (v.getId()) {
            case R.id.jkivLicence1: {
                DeleteLicence1();
            }
            break;
            case R.id.jkivLicence2: {
                DeleteLicence2();
            }
            break;
            case R.id.jkivLicence3: {
                DeleteLicence3();
            }
            break;
            case R.id.jkivLicence4: {
                DeleteLicence4();
            }
            break;
        }
        // Returning true consumes the long click so the tap handler does not also run.
        return true;
    }

    @Override
    public void ShowMember(boolean bShow) {

    }

    @Override
    public void onInoutItem(String item) {

    }
}
