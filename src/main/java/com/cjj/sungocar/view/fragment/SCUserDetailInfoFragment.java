/*
 * Shows another member's profile and lets the current user keep up to three contact remarks about
 * that member. The host SCUserDetailInfoActivity supplies the target ID tID. InitData creates an
 * SCUserDetailInfoPresenter, which loads the data and calls back through the IUserDetailInfoView
 * setters; SetRemarks then fills remark slot 0 either from the server's first remark or from the
 * profile already on screen. Each slot keeps a ContactRemark object that is fed by text watchers,
 * picker results in onActivityResult and outlet events routed by the tab field. The add, save and
 * delete buttons send that object with SCNetSend and swap the add and edit panels.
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
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.event.SCSubmitUserDetailInfoEvent;
import com.cjj.sungocar.data.model.SCUserInfoModel;
import com.cjj.sungocar.data.response.SCAddContactRemarkResponse;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCUserDetailInfoPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCInviteActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.view.ui.IUserDetailInfoView;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.XTTLCSelectMemerActivity1;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKScrollView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment half of the presenter pair: the presenter pushes profile values in through the Set
 * methods and reads them back through the Get methods. The click handlers and remark network calls
 * live here in the fragment. It must be attached to an SCUserDetailInfoActivity, because onAttach
 * casts its context to that type and many handlers read tID, bTalk, OutletName, OutletId and
 * isClose from it.
 */
public class SCUserDetailInfoFragment extends SCBaseFragment implements IUserDetailInfoView {
    /**
     * The presenter can restore a scroll offset through SetScrollY and read the current offset
     * through GetScrollY.
     */
    JKScrollView jksvScroll;

    /**
     * Filled by SetHead, which also stores the image URL in the local image database.
     */
    JKRoundImageView jkivHead;

    /**
     * Holds the member number. A long press offers to copy it, and the add and save handlers copy
     * its text into the returned remark as the member number.
     */
    JKTextView jktvID;

    JKTextView jktvTalk;

    /**
     * A long press on this view offers to dial or copy the number. The text also prefills the
     * remark cellphone field when the member has no remarks yet.
     */
    JKTextView jktvPhone;

    JKTextView jktvStreet;

    LinearLayout vlGPS;

    JKTextView jktvAddress;

    JKTextView jktvBankAddress;

    JKTextView jktvBankNumber;

    JKTextView jktvBankName;

    /**
     * Row holding the talk action; ShowTalk switches it between VISIBLE and GONE.
     */
    LinearLayout vlBottom;

    /**
     * These four rows form a single-choice group. The click handlers send indices 0 to 3 to the
     * presenter, Select highlights one row by the same index, and GetSelect reads it back.
     */
    LinearLayout vlFriend;

    LinearLayout vlNormal;

    LinearLayout vlBlacklist;

    LinearLayout vlDelete;

    /**
     * Four licence images at indices 0 to 3. SetLicence shows an add placeholder when a licence is
     * empty, and a click asks the presenter to pick the licence with that index.
     */
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKTextView jktvSign;
    JKTextView jktvName;
    JKTextView jktvAlipay;
    JKTextView jktvNickName;
    JKTextView jktvQQ;
    JKTextView jktvWechat;
    JKRelativeLayout jkvrQRCode;
    /**
     * The member's own outlet name as set by SetOutletName. OutletName_tv and its two siblings
     * hold the outlet chosen for remark slots 0, 1 and 2.
     */
    JKTextView OutletName;
    JKTextView CountryName;
    TextView OutletName_tv;
    TextView OutletName_tv1;
    TextView OutletName_tv2;
    /**
     * Country inputs for remark slots 0, 1 and 2. Their text watchers copy each edit into the
     * matching ContactRemark.
     */
    EditText CountryName_tv;
    EditText CountryName_tv1;
    EditText CountryName_tv2;
    /**
     * Each remark slot has an add panel (addremark, addremark1, addremark2) and an edit panel
     * (edremark, edremark1, edremark2); a successful add or delete swaps which one is visible.
     * ll_remark1 and ll_remark2 are the containers for slots 1 and 2, and addnext and addnext1
     * reveal them.
     */
    LinearLayout addremark;
    LinearLayout edremark;
    LinearLayout ll_remark1;
    LinearLayout ll_remark2;
    LinearLayout edremark1;
    LinearLayout edremark2;
    LinearLayout addnext;
    LinearLayout addnext1;
    LinearLayout addremark1;
    LinearLayout addremark2;
    EditText remark_et;
    JKEditText remark_et1;
    JKEditText remark_et2;
    JKEditText adress_et;
    JKEditText adress_et1;
    JKEditText adress_et2;
    TextView pcd_tv;
    TextView pcd_tv1;
    TextView pcd_tv2;
    TextView gps_tv;
    TextView gps_tv1;
    TextView gps_tv2;
    /**
     * The save, del and gps_tv views, each with 1 and 2 variants, act as per-slot buttons. Their
     * handlers are wired in InitData with the same slot suffix as the remark they touch.
     */
    TextView save;
    TextView save1;
    TextView save2;
    TextView del;
    TextView del1;
    TextView del2;

    /**
     * Visibility targets for the presenter's hide flags, plus the text and radio buttons showing
     * the member's business content and industry.
     */
    LinearLayout HidePersonInfo;
    TextView JingYingNeiRong;
    LinearLayout HideAddressInfo;
    LinearLayout CanNotSearch;
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;

    /**
     * Company, short name, cellphone and telephone inputs exist for slot 0 only. Their watchers
     * write into contactRemark, and the slot 0 add and save handlers require company name and
     * cellphone to be non-empty.
     */
    JKEditText CompanyName;
    JKEditText CompanyShortName;
    EditText CellPhone;
    EditText Tel;

    LinearLayout invite;

    /**
     * Outlet IDs chosen for slots 0, 1 and 2. They mirror the outlet ID stored in the matching
     * ContactRemark.
     */
    String  OutletId, OutletId1, OutletId2;//所属汽配城
    /**
     * The member's own outlet ID from SetOutletName. When it is set and the member's outlet name
     * is non-empty, slot 0's outlet is locked to it.
     */
    String userOutletId;
    /**
     * Province, city and district IDs from SetPCDID. SetRemarks copies them into a newly prefilled
     * slot 0 remark, so they may still be null if SetPCDID has not run.
     */
    Integer userP, userC, userD;
    /**
     * Coordinates from SetGPS, which SetRemarks joins into the prefilled remark's GPS string.
     */
    Double userLa, userLo;
    private SCUserDetailInfoPresenter mPresenter;
    private SCUserDetailInfoActivity activity;
    /**
     * True once the presenter has been asked to load data. It is saved under "Init" so that a
     * recreated fragment skips the network load.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit was already true. onViewStateRestored then restores the presenter
     * model from the bundle once and clears the flag.
     */
    private boolean bRecycle = false;

    /**
     * Which remark slot (0, 1 or 2) receives the next ListOutLetBean event. The outlet text view
     * clicked most recently sets it before opening the outlet search screen.
     */
    int tab = 0;
    /**
     * Request codes for the address picker (1, 11, 111) and the region picker (2, 22, 222), one
     * pair per remark slot. onActivityResult switches on these values, so each of the six must
     * stay distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETADDRESS1 = 11;
    private final int ACTIVITYRESULT_SETADDRESS2 = 111;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_SETREGION1 = 22;
    private final int ACTIVITYRESULT_SETREGION2 = 222;

    /**
     * Inflates the layout without a parent and binds every view field. Listeners on the four
     * relationship rows are attached here; the other handlers wait for InitData in
     * onActivityCreated, where the presenter exists. A non-null saved bundle restores bInit first,
     * so InitData can tell a recreated fragment from a new one.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_userdetailinfofragment, null);

        jktvAddress = (JKTextView) view.findViewById(R.id.jktvAddress);

        HidePersonInfo = (LinearLayout) view.findViewById(R.id.HidePersonInfo);
        JingYingNeiRong = (TextView) view.findViewById(R.id.JingYingNeiRong);
        HideAddressInfo = (LinearLayout) view.findViewById(R.id.HideAddressInfo);
        CanNotSearch = (LinearLayout) view.findViewById(R.id.CanNotSearch);
        qipei = (RadioButton) view.findViewById(R.id.qipei);
        wuliu = (RadioButton) view.findViewById(R.id.wuliu);
        guowai = (RadioButton) view.findViewById(R.id.guowai);
        other = (RadioButton) view.findViewById(R.id.other);
        CompanyName = (JKEditText) view.findViewById(R.id.CompanyName);
        CompanyShortName = (JKEditText) view.findViewById(R.id.CompanyShortName);
        CellPhone = (EditText) view.findViewById(R.id.CellPhone);
        Tel = (EditText) view.findViewById(R.id.Tel);

        invite = (LinearLayout) view.findViewById(R.id.invite);
        jktvGPS = (JKTextView) view.findViewById(R.id.jktvGPS);
        jktvNickName = (JKTextView) view.findViewById(R.id.jktvNickName);
        jktvQQ = (JKTextView) view.findViewById(R.id.jktvQQ);
        jktvWechat = (JKTextView) view.findViewById(R.id.jktvWechat);
        jktvSign = (JKTextView) view.findViewById(R.id.jktvSign);
        jktvName = (JKTextView) view.findViewById(R.id.jktvName);
        jktvAlipay = (JKTextView) view.findViewById(R.id.jktvAlipay);
        jkivLicence1 = (JKImageView) view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) view.findViewById(R.id.jkivLicence4);

        jksvScroll = (JKScrollView) view.findViewById(R.id.jksvScroll);
        jkivHead = (JKRoundImageView) view.findViewById(R.id.jkivHead);
        jktvID = (JKTextView) view.findViewById(R.id.jktvID);
        jktvTalk = (JKTextView) view.findViewById(R.id.jktvTalk);
        jktvPhone = (JKTextView) view.findViewById(R.id.jktvPhone);
        jktvStreet = (JKTextView) view.findViewById(R.id.jktvStreet);
        vlGPS = (LinearLayout) view.findViewById(R.id.vlGPS);
        jktvBankAddress = (JKTextView) view.findViewById(R.id.jktvBankAddress);

        jktvBankNumber = (JKTextView) view.findViewById(R.id.jktvBankNumber);
        jktvBankName = (JKTextView) view.findViewById(R.id.jktvBankName);

        vlBottom = (LinearLayout) view.findViewById(R.id.vlBottom);
        vlFriend = (LinearLayout) view.findViewById(R.id.vlFriend);
        vlNormal = (LinearLayout) view.findViewById(R.id.vlNormal);
        vlBlacklist = (LinearLayout) view.findViewById(R.id.vlBlacklist);
        vlDelete = (LinearLayout) view.findViewById(R.id.vlDelete);

        jktvName = (JKTextView) view.findViewById(R.id.jktvName);
        jktvStreet = (JKTextView) view.findViewById(R.id.jktvStreet);
        jkvrQRCode = (JKRelativeLayout) view.findViewById(R.id.jkvrQRCode);
        jkivHead = (JKRoundImageView) view.findViewById(R.id.jkivHead);
        // Each relationship row forwards to a Select method, which passes an index from 0 to 3 to
        // the presenter.
        vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFriend();
            }
        });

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

        CountryName_tv = (EditText) view.findViewById(R.id.CountryName_tv);
        CountryName_tv1 = (EditText) view.findViewById(R.id.CountryName_tv1);
        CountryName_tv2 = (EditText) view.findViewById(R.id.CountryName_tv2);

        OutletName_tv = (TextView) view.findViewById(R.id.OutletName_tv);
        OutletName = (JKTextView) view.findViewById(R.id.OutletName);
        CountryName = (JKTextView) view.findViewById(R.id.CountryName);
        OutletName_tv1 = (TextView) view.findViewById(R.id.OutletName_tv1);
        OutletName_tv2 = (TextView) view.findViewById(R.id.OutletName_tv2);
        addremark = (LinearLayout) view.findViewById(R.id.addremark);
        ll_remark1 = (LinearLayout) view.findViewById(R.id.ll_remark1);
        ll_remark2 = (LinearLayout) view.findViewById(R.id.ll_remark2);
        edremark = (LinearLayout) view.findViewById(R.id.edremark);
        edremark1 = (LinearLayout) view.findViewById(R.id.edremark1);
        edremark2 = (LinearLayout) view.findViewById(R.id.edremark2);

        addnext = (LinearLayout) view.findViewById(R.id.addnext);
        addnext1 = (LinearLayout) view.findViewById(R.id.addnext1);
        addremark1 = (LinearLayout) view.findViewById(R.id.addremark1);
        addremark2 = (LinearLayout) view.findViewById(R.id.addremark2);
        remark_et = (EditText) view.findViewById(R.id.remark_et);
        remark_et1 = (JKEditText) view.findViewById(R.id.remark_et1);
        remark_et2 = (JKEditText) view.findViewById(R.id.remark_et2);
        adress_et = (JKEditText) view.findViewById(R.id.adress_et);
        adress_et1 = (JKEditText) view.findViewById(R.id.adress_et1);
        adress_et2 = (JKEditText) view.findViewById(R.id.adress_et2);
        pcd_tv = (TextView) view.findViewById(R.id.pcd_tv);
        pcd_tv1 = (TextView) view.findViewById(R.id.pcd_tv1);
        pcd_tv2 = (TextView) view.findViewById(R.id.pcd_tv2);
        save = (TextView) view.findViewById(R.id.save);
        save1 = (TextView) view.findViewById(R.id.save1);
        save2 = (TextView) view.findViewById(R.id.save2);
        del = (TextView) view.findViewById(R.id.del);
        del1 = (TextView) view.findViewById(R.id.del1);
        del2 = (TextView) view.findViewById(R.id.del2);
        gps_tv = (TextView) view.findViewById(R.id.gps_tv);
        gps_tv1 = (TextView) view.findViewById(R.id.gps_tv1);
        gps_tv2 = (TextView) view.findViewById(R.id.gps_tv2);
        return view;
    }

    /**
     * Receives an outlet picked on the outlet search screen, delivered on the main thread through
     * EventBus. The tab field chooses the slot: for tab 1 the name goes to OutletName_tv1 and the
     * id to OutletId1 and contactRemark1, and that slot's remark is created if it does not exist
     * yet. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean listOutLetBean) {
        if (listOutLetBean == null) return;
        if (tab == 0) {
            OutletName_tv.setText(listOutLetBean.getName());
            OutletId = listOutLetBean.getId();
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
            }
            contactRemark.setOutletId(OutletId);
            contactRemark.setOutletName(listOutLetBean.getName());
        } else if (tab == 1) {
            OutletName_tv1.setText(listOutLetBean.getName());
            OutletId1 = listOutLetBean.getId();
            if (contactRemark1 == null) {
                contactRemark1 = new ContactRemark();
            }
            contactRemark1.setOutletId(OutletId1);
            contactRemark1.setOutletName(listOutLetBean.getName());
        } else if (tab == 2) {
            OutletName_tv2.setText(listOutLetBean.getName());
            OutletId2 = listOutLetBean.getId();
            if (contactRemark2 == null) {
                contactRemark2 = new ContactRemark();
            }
            contactRemark2.setOutletId(OutletId2);
            contactRemark2.setOutletName(listOutLetBean.getName());
        }
    }

    /**
     * Keeps the host activity for tID and the outlet fields. The cast throws ClassCastException if
     * the fragment is placed in any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCUserDetailInfoActivity) context;
    }

    /**
     * Handles replies from the address and region pickers. Nothing changes unless the result is
     * RESULT_OK and data is present. The request code picks the slot, whose remark is created on
     * demand before the reply is stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Missing coordinate extras fall back to 0.0. The pair is stored as
                    // "longitude_latitude": longitude 113.25 and latitude 23.1 become
                    // "113.25_23.1", the format the gps_tv handlers split on "_".
                    double x = data.getDoubleExtra("Longitude", 0.0);
                    double y = data.getDoubleExtra("Latitude", 0.0);
                    String address = data.getStringExtra("Address");
                    gps_tv.setText(address);
                    if (contactRemark == null) {
                        contactRemark = new ContactRemark();
                    }
                    contactRemark.setGPS(x + "_" + y);
                    contactRemark.setGPSAddress(address);
                }
            }
            break;
            case ACTIVITYRESULT_SETADDRESS1: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    double x = data.getDoubleExtra("Longitude", 0.0);
                    double y = data.getDoubleExtra("Latitude", 0.0);
                    String address = data.getStringExtra("Address");
                    gps_tv1.setText(address);
                    if (contactRemark1 == null) {
                        contactRemark1 = new ContactRemark();
                    }
                    contactRemark1.setGPS(x + "_" + y);
                    contactRemark1.setGPSAddress(address);

                }
            }
            break;
            case ACTIVITYRESULT_SETADDRESS2: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    double x = data.getDoubleExtra("Longitude", 0.0);
                    double y = data.getDoubleExtra("Latitude", 0.0);
                    String address = data.getStringExtra("Address");
                    gps_tv2.setText(address);
                    if (contactRemark2 == null) {
                        contactRemark2 = new ContactRemark();
                    }
                    contactRemark2.setGPS(x + "_" + y);
                    contactRemark2.setGPSAddress(address);

                }
            }
            break;
            case ACTIVITYRESULT_SETREGION: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Missing region IDs default to 0. The returned address text is both shown and
                    // stored as the PCD name, which the add and save handlers later require to be
                    // non-null.
                    int P = data.getIntExtra("ProvinceID", 0);
                    int C = data.getIntExtra("CityID", 0);
                    int D = data.getIntExtra("DistrictID", 0);
                    String address = data.getStringExtra("Address");
                    pcd_tv.setText(address);
                    if (contactRemark == null) {
                        contactRemark = new ContactRemark();
                    }
                    contactRemark.setProvinceID(P);
                    contactRemark.setCityID(C);
                    contactRemark.setDistrictID(D);
                    contactRemark.setPCDName(address);
                }
            }
            break;
            case ACTIVITYRESULT_SETREGION1: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    int P = data.getIntExtra("ProvinceID", 0);
                    int C = data.getIntExtra("CityID", 0);
                    int D = data.getIntExtra("DistrictID", 0);
                    String address = data.getStringExtra("Address");
                    pcd_tv1.setText(address);
                    if (contactRemark1 == null) {
                        contactRemark1 = new ContactRemark();
                    }
                    contactRemark1.setProvinceID(P);
                    contactRemark1.setCityID(C);
                    contactRemark1.setDistrictID(D);
                    contactRemark1.setPCDName(address);
                }
            }
            break;
            case ACTIVITYRESULT_SETREGION2: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    int P = data.getIntExtra("ProvinceID", 0);
                    int C = data.getIntExtra("CityID", 0);
                    int D = data.getIntExtra("DistrictID", 0);
                    String address = data.getStringExtra("Address");
                    pcd_tv2.setText(address);
                    if (contactRemark2 == null) {
                        contactRemark2 = new ContactRemark();
                    }
                    contactRemark2.setProvinceID(P);
                    contactRemark2.setCityID(C);
                    contactRemark2.setDistrictID(D);
                    contactRemark2.setPCDName(address);
                }
            }
            break;
        }
    }

    /**
     * Saves bInit and the presenter's parcelled model under "Backup". mPresenter is created in
     * InitData, so this depends on onActivityCreated having run first.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Restores the presenter only when InitData marked a recreation. onActivityCreated runs before
     * this callback, so bRecycle is already set. The model is loaded first and then
     * ReloadImageData is called; the flag is cleared so a later restore does not reload.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCUserInfoModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    /**
     * Registers for EventBus before InitData so the outlet and submit events can reach this
     * fragment once the presenter exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * Unregisters in onDestroyView to match the registration in onActivityCreated. Otherwise a
     * recreated view would register a second time.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs the presenter's pending action for the target member when another part of the screen
     * posts a submit event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserDetailInfoEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the presenter and wires all click handlers, then either starts the first load or
     * marks a recreation. Text watchers are attached last through addremarks.
     */
    void InitData() {
        mPresenter = new SCUserDetailInfoPresenter(this);
        // throttleFirst(500 ms) passes the first click and drops the rest inside that window: taps
        // at 0, 200 and 600 ms produce actions at 0 and 600 ms. Each licence image sends its own
        // index, from 0 to 3, to the presenter.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(3);
            }
        });
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectQRCode();
            }
        });
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });

        // Opens the invite screen with the target ID under "Id". It does nothing while the
        // fragment is detached and activity is null.
        RxView.clicks(invite).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent s = new Intent(getActivity(), SCInviteActivity.class);
                if (activity != null) {
                    s.putExtra("Id", activity.tID);
                    startActivity(s);
                }
            }
        });

        // A long press opens a two-item list. Position 0 passes the phone to SMSSystem.EditPhone
        // and position 1 copies it to the clipboard. GetPhone is read when an item is chosen, so
        // the value shown at that moment is used.
        RxView.longClicks(jktvPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            SMSSystem.EditPhone(GetPhone());
                        } else if (position == 1) {
                            JKSystem.Copy(GetPhone());
                            JKToast.Show("复制成功", 1);
                        }

                    }
                });
            }
        });
        // A long press offers a single copy action, which copies the member ID read through
        // GetMemberID.
        RxView.longClicks(jktvID).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            JKSystem.Copy(GetMemberID());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });


        // Adds remark slot 0. The current text of the slot 0 inputs is copied into contactRemark
        // first. It then checks in order: company name, cellphone, outlet name and id, country,
        // then PCD name; the first failure shows a toast and stops. The PCD name comes from pcd_tv
        // text, so an empty string passes the last check.
        RxView.clicks(addremark).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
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
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCellphone() == null || contactRemark.getCellphone().length() <= 0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getOutletName() == null ||
                        contactRemark.getOutletId() == null ||
                        contactRemark.getOutletName().length() <= 0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }

                // A remark without an id is new, so the owner is set from GetIdentityID and the
                // contact from the host's tID. An existing remark keeps its stored owner and
                // contact.
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(activity.tID);
                }
                // The request runs on the io scheduler and the reply is handled on the main
                // thread, because the success path changes views.
                SCNetSend.AddContactRemark(contactRemark)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    return;
                                }
                                // Posts a friend update, then the remark itself stamped with the
                                // member number from jktvID, then a receive-or-send-user refresh.
                                // It then swaps to the edit panel and closes the screen if the
                                // host has isClose set or XTTLCSelectMemerActivity1.isSelect is
                                // true.
                                if (value.getResult() != null) {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark = value.getResult();
                                    if (contactRemark != null) {
                                        contactRemark.setMemberNO(jktvID.getText().toString());
                                    }
                                    EventBus.getDefault().post(contactRemark);
                                    EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                    addremark.setVisibility(View.GONE);
                                    edremark.setVisibility(View.VISIBLE);
                                    if (getActivity() != null && (((SCUserDetailInfoActivity) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect)) {
                                        if (contactRemark != null) {
                                            finish();
                                        }
                                    }
                                    return;
                                }
                                JKToast.Show(value.getMessage(), 0);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // The outlet for slot 0 is chosen by precedence. An outlet supplied by the host activity
        // wins and cannot be changed. Next comes the member's own outlet, used when userOutletId
        // is set and the member's outlet name is non-empty. Only when neither applies is tab set
        // to 0 and the search screen opened; its pick returns through the ListOutLetBean event.
        RxView.clicks(OutletName_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (activity.OutletName != null && activity.OutletId != null) {
                    JKToast.Show("只发会员的汽配城不可修改", 0);
                    if (contactRemark == null) {
                        contactRemark = new ContactRemark();
                    }
                    contactRemark.setOutletName(activity.OutletName);
                    contactRemark.setOutletId(activity.OutletId);
                    OutletName_tv.setText(activity.OutletName);
                    OutletId = activity.OutletId;
                } else if (userOutletId != null && OutletName.getText().length() > 0) {
                    JKToast.Show("用户设置的已设置所属汽配城不能修改", 0);
                    if (contactRemark == null) {
                        contactRemark = new ContactRemark();
                    }
                    contactRemark.setOutletName(OutletName.getText().toString());
                    contactRemark.setOutletId(userOutletId);
                    OutletName_tv.setText(OutletName.getText().toString());
                    OutletId = userOutletId;
                } else {
                    if (contactRemark == null) {
                        contactRemark = new ContactRemark();
                        contactRemark.setOutletName("");
                        contactRemark.setOutletId("");
                    }
                    tab = 0;
                    Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                    intent.putExtra("title", "选择所属汽配城");
                    startActivity(intent);
                }
            }
        });
        // Slots 1 and 2 always open the outlet search. Setting tab to 1 or 2 before starting it
        // routes the picked outlet to OutletName_tv1 or OutletName_tv2.
        RxView.clicks(OutletName_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setOutletName("");
                    contactRemark.setOutletId("");
                }
                tab = 1;
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        RxView.clicks(OutletName_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setOutletName("");
                    contactRemark.setOutletId("");
                }
                tab = 2;
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        // Adds remark slot 1. Unlike slot 0, nothing is copied from the views here: contactRemark1
        // holds only what its text watchers and pickers have written. A null remark or an empty
        // remark name stops with a toast. Null PCD name or address also stop, while empty strings
        // pass.
        RxView.clicks(addremark1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null || contactRemark1.getRemarkName() == null || contactRemark1.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }

                // New slot 1 and slot 2 remarks take the owner from GetUserID, while slot 0 takes
                // it from GetIdentityID.
                if (contactRemark1.getId() == null) {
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
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    return;
                                }
                                // After a successful add, slot 1 switches to its edit panel. The
                                // button that reveals slot 2 is shown only while slot 2 is still
                                // hidden, so it does not reappear once slot 2 is open.
                                if (value.getResult() != null) {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark1 = value.getResult();
                                    addremark1.setVisibility(View.GONE);
                                    edremark1.setVisibility(View.VISIBLE);
                                    if (ll_remark2.getVisibility() == View.VISIBLE) {
                                        addnext1.setVisibility(View.GONE);
                                    } else {
                                        addnext1.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                                JKToast.Show(value.getMessage(), 0);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // Adds remark slot 2 with the same checks as slot 1. On success it swaps its panels; there
        // is no further slot to reveal.
        RxView.clicks(addremark2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null || contactRemark2.getRemarkName() == null || contactRemark2.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark2.getId() == null) {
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
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    return;
                                }
                                if (value.getResult() != null) {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark2 = value.getResult();
                                    addremark2.setVisibility(View.GONE);
                                    edremark2.setVisibility(View.VISIBLE);
                                    return;
                                }
                                JKToast.Show(value.getMessage(), 0);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // Saves changes to slot 0 with UpdateContactRemark, using the same five checks as the add
        // handler. It relies on contactRemark already holding the view values through the text
        // watchers. A failed reply shows the server message, and a successful one repeats the add
        // handler's event posts.
        RxView.clicks(save).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCellphone() == null || contactRemark.getCellphone().length() <= 0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getOutletName() == null ||
                        contactRemark.getOutletId() == null ||
                        contactRemark.getOutletName().length() <= 0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    JKToast.Show(value.getMessage(), 0);
                                    return;
                                }
                                if (value.getResult() != null) {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark = value.getResult();
                                    if (contactRemark != null) {
                                        contactRemark.setMemberNO(jktvID.getText().toString());
                                    }
                                    EventBus.getDefault().post(contactRemark);
                                    EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                    JKToast.Show("保存成功", 0);
                                }
                                // The close check runs for any successful reply, including one
                                // without a result. It finishes only when contactRemark is
                                // non-null.
                                if (getActivity() != null && (((SCUserDetailInfoActivity) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect)) {
                                    if (contactRemark != null) {
                                        finish();
                                    }
                                }
                                return;
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // Saves slot 1 with the same three checks as its add handler. A successful reply only
        // replaces contactRemark1 and shows a toast; no events are posted.
        RxView.clicks(save1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null || contactRemark1.getRemarkName() == null || contactRemark1.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark1.getId() == null) {
                    contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark1.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    JKToast.Show(value.getMessage(), 0);
                                    return;
                                }
                                if (value.getResult() != null) {
                                    contactRemark1 = value.getResult();
                                    JKToast.Show("保存成功", 0);
                                }
                                return;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // Saves slot 2 the same way as slot 1: same checks, and on success it stores the returned
        // remark and shows a toast.
        RxView.clicks(save2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null || contactRemark2.getRemarkName() == null || contactRemark2.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark2.getId() == null) {
                    contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark2.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse value) {
                                if (value == null) {
                                    return;
                                }
                                if (value.getSucceed() == null || !value.getSucceed()) {
                                    JKToast.Show(value.getMessage(), 0);
                                    return;
                                }
                                if (value.getResult() != null) {
                                    contactRemark2 = value.getResult();
                                    JKToast.Show("保存成功", 0);
                                }
                                return;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        });
        // Asks for confirmation before deleting slot 0. Tapping outside or cancelling does
        // nothing. Confirming requires the remark to have a server id, because a remark without
        // one was never added.
        RxView.clicks(del).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Dialog d = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (contactRemark.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onSuccess(SCAddContactRemarkResponse value) {
                                                if (value == null) {
                                                    return;
                                                }
                                                if (value.getSucceed() == null || !value.getSucceed()) {
                                                    JKToast.Show(value.getMessage(), 0);
                                                    return;
                                                }
                                                // On success the slot goes back to its add state and
                                                // every slot 0 input is cleared. The text watchers
                                                // fire on these setText calls, so contactRemark,
                                                // nulled just above, is recreated holding empty
                                                // strings for the watched fields.
                                                JKToast.Show("删除备注成功！", 0);
                                                contactRemark = null;
                                                addremark.setVisibility(View.VISIBLE);
                                                edremark.setVisibility(View.GONE);
                                                addnext.setVisibility(View.GONE);
                                                remark_et.setText("");
                                                pcd_tv.setText("");
                                                adress_et.setText("");
                                                gps_tv.setText("");
                                                CountryName_tv.setText("");
                                                OutletName_tv.setText("");
                                                CompanyName.setText("");
                                                CompanyShortName.setText("");
                                                CellPhone.setText("");
                                                Tel.setText("");
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            }
                        })
                        .create();
                d.setCanceledOnTouchOutside(true);
                d.setCancelable(true);
                d.show();
            }
        });
        // Deletes slot 1 after confirmation. On success the slot returns to its add state,
        // addnext1 is hidden, and the inputs are cleared; the same watcher effect recreates
        // contactRemark1 with empty values.
        RxView.clicks(del1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Dialog d = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (contactRemark1.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onSuccess(SCAddContactRemarkResponse value) {
                                                if (value == null) {
                                                    return;
                                                }
                                                if (value.getSucceed() == null || !value.getSucceed()) {
                                                    JKToast.Show(value.getMessage(), 0);
                                                    return;
                                                }
                                                JKToast.Show("删除备注成功！", 0);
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
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            }
                        })
                        .create();
                d.setCanceledOnTouchOutside(true);
                d.setCancelable(true);
                d.show();
            }
        });
        // Deletes slot 2 after confirmation and resets its panels and inputs in the same way as
        // slot 1.
        RxView.clicks(del2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Dialog d = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (contactRemark2.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark2)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onSuccess(SCAddContactRemarkResponse value) {
                                                if (value == null) {
                                                    return;
                                                }
                                                if (value.getSucceed() == null || !value.getSucceed()) {
                                                    JKToast.Show(value.getMessage(), 0);
                                                    return;
                                                }
                                                JKToast.Show("删除备注成功！", 0);
                                                contactRemark2 = null;
                                                addremark2.setVisibility(View.VISIBLE);
                                                edremark2.setVisibility(View.GONE);
                                                remark_et2.setText("");
                                                pcd_tv2.setText("");
                                                adress_et2.setText("");
                                                gps_tv2.setText("");
                                                CountryName_tv2.setText("");
                                                OutletName_tv2.setText("");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            }
                        })
                        .create();
                d.setCanceledOnTouchOutside(true);
                d.setCancelable(true);
                d.show();
            }
        });

        // Opens the province picker for slot 0, passing the current region IDs so the picker can
        // start from them. A remark created here starts at 0, 0, 0. The reply returns through the
        // ACTIVITYRESULT_SETREGION case.
        RxView.clicks(pcd_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setProvinceID(0);
                    contactRemark.setCityID(0);
                    contactRemark.setDistrictID(0);
                }
                Intent s = new Intent();
                s.putExtra("ProvinceID", contactRemark.getProvinceID());
                s.putExtra("CityID", contactRemark.getCityID());
                s.putExtra("DistrictID", contactRemark.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, s, ACTIVITYRESULT_SETREGION);
            }
        });
        // Region picker for slot 1. Its reply returns through ACTIVITYRESULT_SETREGION1.
        RxView.clicks(pcd_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                    contactRemark1.setProvinceID(0);
                    contactRemark1.setCityID(0);
                    contactRemark1.setDistrictID(0);
                }
                Intent s = new Intent();
                s.putExtra("ProvinceID", contactRemark1.getProvinceID());
                s.putExtra("CityID", contactRemark1.getCityID());
                s.putExtra("DistrictID", contactRemark1.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, s, ACTIVITYRESULT_SETREGION1);
            }
        });
        // Region picker for slot 2. Its reply returns through ACTIVITYRESULT_SETREGION2.
        RxView.clicks(pcd_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                    contactRemark2.setProvinceID(0);
                    contactRemark2.setCityID(0);
                    contactRemark2.setDistrictID(0);
                }
                Intent s = new Intent();
                s.putExtra("ProvinceID", contactRemark2.getProvinceID());
                s.putExtra("CityID", contactRemark2.getCityID());
                s.putExtra("DistrictID", contactRemark2.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, s, ACTIVITYRESULT_SETREGION2);
            }
        });
        // Reveals slot 1 and hides its own button. addnext1 then reveals slot 2 in the same way.
        RxView.clicks(addnext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addnext.setVisibility(View.GONE);
                ll_remark1.setVisibility(View.VISIBLE);
            }
        });
        RxView.clicks(addnext1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addnext1.setVisibility(View.GONE);
                ll_remark2.setVisibility(View.VISIBLE);
            }
        });

        // Opens the map picker for slot 0 at the stored coordinates. A new remark gets "0_0". The
        // GPS string is split on "_": "113.25_23.1" gives x 113.25 and y 23.1. With fewer than two
        // parts both stay 0.0. If only the second part fails to parse, x keeps its parsed value
        // and y stays 0.0.
        RxView.clicks(gps_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setGPS("0" + "_" + "0");
                }
                Double x = 0.0;
                Double y = 0.0;
                if (contactRemark.getGPS() != null) {
                    String string = contactRemark.getGPS();

                    String[] strings = string.split("_");
                    if (strings != null && strings.length >= 2) {
                        try {
                            x = Double.valueOf(strings[0]);
                            y = Double.valueOf(strings[1]);
                        } catch (Exception e) {
                        }
                    }
                }

                Intent s = new Intent();
                s.putExtra("Longitude", x);
                s.putExtra("Latitude", y);
                s.putExtra("Address", contactRemark.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, s, ACTIVITYRESULT_SETADDRESS);
            }
        });
        // Map picker for slot 1, parsing the stored GPS string the same way. Its reply returns
        // through ACTIVITYRESULT_SETADDRESS1.
        RxView.clicks(gps_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                    contactRemark1.setGPS("0" + "_" + "0");
                }
                Double x = 0.0;
                Double y = 0.0;
                if (contactRemark1.getGPS() != null) {
                    String string = contactRemark1.getGPS();

                    String[] strings = string.split("_");
                    if (strings != null && strings.length >= 2) {
                        try {
                            x = Double.valueOf(strings[0]);
                            y = Double.valueOf(strings[1]);
                        } catch (Exception e) {
                        }
                    }
                }

                Intent s = new Intent();
                s.putExtra("Longitude", x);
                s.putExtra("Latitude", y);
                s.putExtra("Address", contactRemark1.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, s, ACTIVITYRESULT_SETADDRESS1);
            }
        });
        // Map picker for slot 2. Its reply returns through ACTIVITYRESULT_SETADDRESS2.
        RxView.clicks(gps_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                    contactRemark2.setGPS("0" + "_" + "0");
                }
                Double x = 0.0;
                Double y = 0.0;
                if (contactRemark2.getGPS() != null) {
                    String string = contactRemark2.getGPS();

                    String[] strings = string.split("_");
                    if (strings != null && strings.length >= 2) {
                        try {
                            x = Double.valueOf(strings[0]);
                            y = Double.valueOf(strings[1]);
                        } catch (Exception e) {
                        }
                    }
                }

                Intent s = new Intent();
                s.putExtra("Longitude", x);
                s.putExtra("Latitude", y);
                s.putExtra("Address", contactRemark2.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, s, ACTIVITYRESULT_SETADDRESS2);
            }
        });
        // bInit comes from the saved bundle, so only a new fragment calls LoadData with the target
        // ID and the host's talk flag.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadData(activity.tID, activity.bTalk);
        } else
            bRecycle = true;//设置重新创建标识，重新加载数据会在onViewStateRestored执行
        addremarks();
    }

    /**
     * The three remark slots. Each stays null until an input, picker or server reply needs it, and
     * most handlers create it on demand before writing to it.
     */
    ContactRemark contactRemark, contactRemark1, contactRemark2;


    /**
     * Attaches watchers that copy each finished edit into its slot's remark and create the remark
     * if it is null. Slot 0 watches company name, short name, cellphone, telephone, country,
     * remark and address; slots 1 and 2 watch only country, remark and address. Watchers also fire
     * on programmatic setText, so SetRemarks and the delete handlers write through them too.
     */
    private void addremarks() {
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
        remark_et.addTextChangedListener(new TextWatcher() {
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
                contactRemark.setRemarkName(s.toString());
            }
        });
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
        remark_et1.addTextChangedListener(new TextWatcher() {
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
                contactRemark1.setRemarkName(s.toString());
            }
        });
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

    /**
     * These four methods send indices 0, 1, 2 and 3 to the presenter; Select and GetSelect use the
     * same indices.
     */
    void SelectFriend() {
        mPresenter.SelectAction(0);
    }

    void SelectNormal() {
        mPresenter.SelectAction(1);
    }

    void SelectBlackList() {
        mPresenter.SelectAction(2);
    }

    void SelectDelete() {
        mPresenter.SelectAction(3);
    }
// 是否隐藏个人相关信息

    @Override
    public void SetHidePersonInfo(Boolean hide) {
        // A null flag leaves the current visibility unchanged; true hides the section.
        if (hide == null) return;
        HidePersonInfo.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // 是否隐藏地址相关信息
    @Override
    public void SetHideAddressInfo(Boolean hide) {
        // Same rule as the person section: null is ignored and true hides.
        if (hide == null) return;
        HideAddressInfo.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks the radio button whose label exactly equals the given industry text. Null or an
     * unmatched value leaves the buttons as they were.
     */
    @Override
    public void SetSuoShuHangYe(String suoShuHangYe) {
        if (suoShuHangYe == null) return;
        switch (suoShuHangYe) {
            case "汽修汽配":
                qipei.setChecked(true);
                break;
            case "物流":
                wuliu.setChecked(true);
                break;
            case "跨境电商":
                guowai.setChecked(true);
                break;
            case "其他":
                other.setChecked(true);
                break;
        }
    }

    // 经营内容
    @Override
    public void SetJingYingNeiRong(String jingYingNeiRong) {
        // Unlike most setters here, this one does not check for null and shows the value as given.
        JingYingNeiRong.setText(jingYingNeiRong);
    }


    @Override
    public void SetCanNotSearch(Boolean hide) {
        // True hides the row; null is ignored.
        if (hide == null) return;
        CanNotSearch.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    /**
     * Loads the avatar from the full path and then inserts a row keyed by the target ID into
     * ImgDatabase. The row holds the URL and the nickname, both encoded with DesUtils.encode using
     * the value from SCBaseActivity.getZXX(). The nickname is read from jktvNickName at this
     * moment, so it is empty if SetNickName has not run yet.
     */
    @Override
    public void SetHead(String url) {
        jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(url));

        String mZXX = SCBaseActivity.getZXX();
        ImgData mImgData = new ImgData();
        mImgData.setId(activity.tID);
        mImgData.setUrl(DesUtils.encode(url, mZXX));
        mImgData.setName(DesUtils.encode(GetNickName(), mZXX));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(mImgData);
    }

    @Override
    public void SetMemberID(String memberID) {
        jktvID.setText(memberID);
    }

    @Override
    public void SetNickName(String nickName) {
        jktvNickName.setText(nickName);
    }

    @Override
    public void SetSign(String sign) {

        jktvSign.setText(sign);
    }

    @Override
    public void SetPhone(String phone) {
        jktvPhone.setText(phone);
    }

    @Override
    public void SetTrueName(String trueName) {

        jktvName.setText(trueName);
    }

    @Override
    public void SetQQ(String qq) {
        jktvQQ.setText(qq);
    }

    @Override
    public void SetWechat(String wechat) {
        jktvWechat.setText(wechat);
    }

    @Override
    public void SetRegion(String region) {
        jktvAddress.setText(region);
    }

    /**
     * Shows only whether the member has a located address. The address itself is kept in
     * userGPSAddress, which SetRemarks uses to prefill the remark.
     */
    JKTextView jktvGPS;
    String userGPSAddress;

    /**
     * Keeps the raw address. The label shows a fixed located text when the address is non-empty
     * and blank when it is null or empty.
     */
    @Override
    public void SetAddress(String address) {
        userGPSAddress = address;
        jktvGPS.setText(StringUtils.isEmpty(address) ? "" : "GPS位置（已定位）");
    }

    /**
     * Keeps both coordinates for SetRemarks, which builds the prefilled remark's GPS string from
     * them.
     */
    @Override
    public void SetGPS(Double longitude, Double latitude) {
        userLa = longitude;
        userLo = latitude;
    }

    @Override
    public void SetStreet(String street) {
        jktvStreet.setText(street);
    }

    /**
     * Kept only for prefilling a new slot 0 remark; the shown region text comes separately through
     * SetRegion.
     */
    @Override
    public void SetPCDID(Integer p, Integer c, Integer d) {
        userP = p;
        userC = c;
        userD = d;
    }

    @Override
    public void SetWeiXingErWeiMa(String url) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String url) {

    }

    @Override
    public void SetZFBErWeiMa(String url) {

    }

    @Override
    public void SetZFBShouKuanMa(String url) {

    }

    @Override
    public void SetAlipay(String alipay) {
        jktvAlipay.setText(alipay);
    }

    @Override
    public void SetBankAddress(String bankAddress) {
        jktvBankAddress.setText(bankAddress);
    }

    @Override
    public void SetBankAccount(String bankAccount) {
        jktvBankNumber.setText(bankAccount);
    }

    @Override
    public void SetBankName(String bankName) {
        jktvBankName.setText(bankName);
    }

    /**
     * Shows the member's outlet and keeps its id. Both take part in deciding whether slot 0's
     * outlet is locked and what SetRemarks fills in.
     */
    @Override
    public void SetOutletName(String userOutletId, String outletName) {
        OutletName.setText(outletName);
        this.userOutletId = userOutletId;
    }

    @Override
    public void SetCountryName(String countryName) {
        CountryName.setText(countryName);
    }

    @Override
    public void SetLicence(int index, String licence) {
        // An empty or null licence shows the add drawable, and any other value loads
        // asynchronously. Indices outside 0 to 3 are ignored.
        switch (index) {
            case 0:
                if (TextUtils.isEmpty(licence))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(licence);
                break;
            case 1:
                if (TextUtils.isEmpty(licence))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(licence);
                break;
            case 2:
                if (TextUtils.isEmpty(licence))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(licence);
                break;
            case 3:
                if (TextUtils.isEmpty(licence))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(licence);
                break;
        }
    }

    @Override
    public void SetScrollY(int scrollY) {
        jksvScroll.setScrollY(scrollY);
    }

    @Override
    public void ShowTalk(boolean visible) {
        vlBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears all four rows before selecting one, so at most one is highlighted. An index outside 0
     * to 3 leaves none selected.
     */
    @Override
    public void Select(int index) {
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);
        switch (index) {
            case 0:
                vlFriend.setSelected(true);
                break;
            case 1:
                vlNormal.setSelected(true);
                break;
            case 2:
                vlBlacklist.setSelected(true);
                break;
            case 3:
                vlDelete.setSelected(true);
                break;
        }
    }

    /**
     * With a non-empty list, slot 0 shows the first remark and opens its edit panel; the other
     * elements are not used here. With a null or empty list, slot 0 is prefilled from the profile
     * views shown above.
     */
    @Override
    public void SetRemarks(List<ContactRemark> list) {
        if (list != null && list.size() > 0) {

            if (list.size() >= 1) {
                contactRemark = list.get(0);
                if (contactRemark != null) {
                    addremark.setVisibility(View.GONE);
                    edremark.setVisibility(View.VISIBLE);
                    remark_et.setText(contactRemark.getRemarkName());
                    pcd_tv.setText(contactRemark.getPCDName());
                    adress_et.setText(contactRemark.getAddress());
                    gps_tv.setText(contactRemark.getGPSAddress());
                    // A remark without a country shows the default country and also stores it in
                    // the remark, so the country check in add and save passes.
                    if (contactRemark.getCountryName() != null) {
                        CountryName_tv.setText(contactRemark.getCountryName());
                    } else {
                        CountryName_tv.setText("中国");
                        contactRemark.setCountryName("中国");
                    }
                    OutletName_tv.setText(contactRemark.getOutletName());
                    OutletId = contactRemark.getOutletId();
                    CompanyShortName.setText(contactRemark.getCompanyShortName());
                    CompanyName.setText(contactRemark.getCompanyName());
                    CellPhone.setText(contactRemark.getCellphone());
                    Tel.setText(contactRemark.getTel());
                }
            }
        } else {
            // Prefill order matters: this copies the current text of jktvNickName, jktvPhone,
            // jktvAddress and jktvStreet, plus userGPSAddress, userP, userC, userD and the
            // coordinates. The presenter must call those setters before SetRemarks, or the copied
            // values are empty or null.
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
                contactRemark.setCountryName("中国");
            }
            // The nickname fills company name, short name and remark name. The view writes go
            // through the watchers as well, and the setter calls below store the same values
            // directly.
            CompanyName.setText(jktvNickName.getText().toString());
            remark_et.setText(jktvNickName.getText().toString());
            CompanyShortName.setText(jktvNickName.getText().toString());
            CellPhone.setText(jktvPhone.getText().toString());
            pcd_tv.setText(jktvAddress.getText().toString());
            adress_et.setText(jktvStreet.getText().toString());
            gps_tv.setText(userGPSAddress);


            contactRemark.setCompanyName(jktvNickName.getText().toString());
            contactRemark.setCompanyShortName(jktvNickName.getText().toString());
            contactRemark.setCellphone(jktvPhone.getText().toString());
            contactRemark.setRemarkName(jktvNickName.getText().toString());
            contactRemark.setPCDName(jktvAddress.getText().toString());
            contactRemark.setAddress(jktvStreet.getText().toString());

            contactRemark.setProvinceID(userP);
            contactRemark.setCityID(userC);
            contactRemark.setDistrictID(userD);
            contactRemark.setGPSAddress(userGPSAddress);
            // The coordinates come from SetGPS and are joined in the same "x_y" format the gps_tv
            // handler parses, longitude first. Values that were never set concatenate as the text
            // "null", which then fails to parse and falls back to 0.0.
            contactRemark.setGPS(userLo + "_" + userLa);

        }
        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        // The host activity's outlet takes precedence over the member's own outlet, matching the
        // lock order in the slot 0 outlet click handler.
        String outletName = activity.OutletName;
        if (outletName != null && activity.OutletId != null) {
            OutletName_tv.setText(outletName);
            OutletId = activity.OutletId;
            contactRemark.setOutletName(activity.OutletName);
            contactRemark.setOutletId(OutletId);
        } else if (userOutletId != null && OutletName.getText().length() != 0) {
            OutletName_tv.setText(OutletName.getText().toString());
            OutletId = userOutletId;
            contactRemark.setOutletName(OutletName.getText().toString());
            contactRemark.setOutletId(OutletId);
        }
        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        contactRemark.setOutletName(OutletName.getText().toString());
        contactRemark.setOutletId(userOutletId);
        OutletName_tv.setText(OutletName.getText().toString());
        OutletId = userOutletId;
    }

    /**
     * GetMemberID reads through GetRealText of the custom text view; the ID copy action uses this
     * value.
     */
    @Override
    public String GetMemberID() {
        return jktvID.GetRealText();
    }

    @Override
    public String GetNickName() {
        return jktvNickName.GetRealText();
    }

    @Override
    public String GetSign() {
        return jktvSign.GetRealText();
    }

    @Override
    public String GetPhone() {
        return jktvPhone.GetRealText();
    }

    @Override
    public String GetTrueName() {
        return jktvName.GetRealText();

    }

    @Override
    public String GetQQ() {
        return jktvQQ.GetRealText();
    }

    @Override
    public String GetWechat() {
        return jktvWechat.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    /**
     * Returns the label text that SetAddress sets, either the fixed located text or empty, not the
     * stored address.
     */
    @Override
    public String GetAddress() {
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jktvStreet.GetRealText();
    }

    @Override
    public String GetAlipay() {
        return jktvAlipay.GetRealText();
    }

    @Override
    public String GetBankAddress() {
        return jktvBankAddress.GetRealText();
    }

    @Override
    public String GetBankAccount() {
        return jktvBankNumber.GetRealText();
    }

    @Override
    public String GetBankName() {
        return jktvBankName.GetRealText();
    }

    @Override
    public int GetScrollY() {
        return jksvScroll.getScrollY();
    }

    /**
     * Checks the rows in index order and returns the first one selected. When none is selected it
     * returns 0, the same value as the first row.
     */
    @Override
    public int GetSelect() {
        if (vlFriend.isSelected())
            return 0;
        if (vlNormal.isSelected())
            return 1;
        if (vlBlacklist.isSelected())
            return 2;
        if (vlDelete.isSelected())
            return 3;
        return 0;
    }

    /**
     * Opens the full-screen image viewer for the given path.
     */
    @Override
    public void PreviewImage(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", imagePath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void GoBack() {
        finish();
    }

    /**
     * Shows a submitted toast and closes the screen.
     */
    @Override
    public void GoContact(int action) {
        JKToast.Show("已提交", 0);
        finish();
    }

    /**
     * Opens the address screen with "show" set to false. It is started without a request code, so
     * no reply reaches onActivityResult. The two coordinate parameters go to the Longitude and
     * Latitude extras in that order.
     */
    @Override
    public void ShowAddress(Double userLa, Double userLo, String address) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", userLa);
        intent.putExtra("Latitude", userLo);
        intent.putExtra("show", false);
        intent.putExtra("Address", address);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    /**
     * Passes the target ID to the presenter, which prepares the QR data; GoQRCode below opens the
     * QR screen.
     */
    @Override
    public void SelectQRCode() {
        mPresenter.GoQRCode(activity.tID);
    }

    /**
     * Opens the chat screen with Type 0 and UserType 0, filling TargetID, ID and Title from the
     * three parameters in that order.
     */
    @Override
    public void GotoTalk(String name, String memberID, String imgUrl) {
        Intent intent = new Intent();
        intent.putExtra("Type", 0);
        intent.putExtra("UserType", 0);
        intent.putExtra("TargetID", name);
        intent.putExtra("ID", memberID);
        intent.putExtra("Title", imgUrl);
        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * Opens the QR code screen, taking its Content extra from the host's tID and filling the
     * number, phone and name extras from the parameters.
     */
    @Override
    public void GoQRCode(String tID, String userName, String phone, String memberID) {
        Intent intent = new Intent();
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", userName);
        intent.putExtra("Phone", phone);
        intent.putExtra("Name", memberID);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }


}
