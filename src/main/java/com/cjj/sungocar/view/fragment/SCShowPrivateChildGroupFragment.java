/*
 * Shows and edits a group's profile as the view half of SCShowPrivateChildGroupPresenter: the
 * presenter pushes values in through the Set* methods and reads edits back through the Get*
 * methods, which read the bound text, image, checkbox and radio views. Taps, long-press menus and
 * relation choices go to the presenter, often throttled, and the presenter calls back into
 * navigation methods that start other activities with Intent extras. The host must be
 * SCShowPrivateChildGroupActivity, whose tID and bTalk fields drive loading and visibility. Call
 * order matters: the presenter is created in onActivityCreated, and the bInit/bRecycle flags
 * decide whether data is loaded afresh or restored from the Parcelable saved in
 * onSaveInstanceState.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.event.SCGoContactEvent;
import com.cjj.sungocar.data.event.SCSubmitPrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCShowPrivateChildGroupPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.ui.IShowPrivateChildGroupView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract, the long-press handler for the four licence images,
 * and the tag-input listener of labelLayoutView, whose callback is empty here.
 */
public class SCShowPrivateChildGroupFragment extends SCBaseFragment implements IShowPrivateChildGroupView, View.OnLongClickListener, LabelLayoutView.OnInputValueListener {
    /**
     * Tag container that SetJingYingNeiRong fills with one tag per non-empty selected item.
     */
    public LabelLayoutView labelLayoutView;
    JKTextView jktvName;
    JKTextView jktvEasyName;
    JKTextView jktvNumber;
    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKTextView jktvMemberNum;

    /**
     * Plain checked state, set by SetCanFind/SetAdminSay and read back by GetCanFind/GetAdminSay.
     */
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;

    /**
     * Receives the InputText part of the JSON given to SetJingYingNeiRong.
     */
    TextView JingYingNeiRong;
    /**
     * 个人信息
     */
    CheckBox HidePersonInfo;
    /**
     * 地址信息
     */
    CheckBox HideAddressInfo;
    /**
     * 公司信息
     */
    CheckBox HideCompanyInfo;
    /**
     * Filled by SetHead, which also writes a row to ImgDatabase.
     */
    JKImageView jkivHead;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKTextView jktvSocial;
    JKTextView jktvStreet;
    JKTextView jktvTel;
    JKTextView jktvContact;
    JKTextView jktvContactNumber;
    JKTextView jktvContactPhone;
    JKTextView jktvContactQQ;
    JKTextView jktvContactWeixin;
    JKTextView jktvCompanyWeb;
    JKTextView jktvEmail;
    JKTextView jktvCompanyIntroduce;
    JKTextView jktvCompanyWeixin;
    JKTextView jktvCompanyAlipay;
    JKTextView jktvCompanyAccount;
    JKTextView jktvCompanyAccountName;
    JKTextView jktvCompanyAddress;
    /**
     * Tapping this row asks the presenter for the QR code screen, which GoQRCode opens.
     */
    JKRelativeLayout jkvrQRCode;
    /**
     * A tap here opens a confirm dialog before the presenter leaves the group.
     */
    JKTextView jktvExit;
    JKTextView jktvTalk;
    JKTextView jktvTalkSingle;

    /**
     * Two bottom bars swapped by ShowMember: vlBottomIn in member mode, vlBottomOut otherwise;
     * both stay hidden when the host's bTalk is false.
     */
    LinearLayout vlBottomOut;
    LinearLayout vlBottomIn;

    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlMember;
    /**
     * Holds the four relation rows; visible only in non-member mode of ShowMember with bTalk true.
     */
    LinearLayout vlRelation;
    /**
     * Relation rows. Select keeps at most one of them selected, and GetSelect maps that row back
     * to a code from 0 to 3.
     */
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;

    TextView CountryName;

    TextView tv_qpc;

    /**
     * True once data has been requested for this screen; saved under "Init" so a recreated
     * fragment restores the saved model instead of loading again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit was already true; consumed once by onViewStateRestored.
     */
    private boolean bRecycle = false;

    /**
     * Host activity set in onAttach; its tID identifies the group for every presenter call and its
     * bTalk decides several visibilities.
     */
    private SCShowPrivateChildGroupActivity activity;
    /**
     * Created in InitData, which runs from onActivityCreated; methods that use it rely on that
     * having happened.
     */
    private SCShowPrivateChildGroupPresenter mPresenter;
    /**
     * Request codes that onActivityResult uses to pick which onResult overload gets the extras;
     * SelectRegion launches with ACTIVITYRESULT_SETREGION.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring bInit before onActivityCreated runs InitData is what sends InitData down the
        // restore branch after recreation.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View v = inflater.inflate(R.layout.sungocar_showprivatechildgroupfragment, null);

        // The tag view reports input back through onInoutItem.
        labelLayoutView = v.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);

        // Industry radio buttons, later checked by SetSuoShuHangYe.
        qipei = (RadioButton) v.findViewById(R.id.qipei);
        wuliu = (RadioButton) v.findViewById(R.id.wuliu);
        guowai = (RadioButton) v.findViewById(R.id.guowai);
        other = (RadioButton) v.findViewById(R.id.other);
        JingYingNeiRong = v.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = v.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = v.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = v.findViewById(R.id.HideCompanyInfo);
        jktvAddress = (JKTextView) v.findViewById(R.id.jktvAddress);
        CountryName = (TextView) v.findViewById(R.id.CountryName);
        tv_qpc = v.findViewById(R.id.tv_qpc);
        jktvGPS = (JKTextView) v.findViewById(R.id.jktvGPS);
        jktvMemberNum = (JKTextView) v.findViewById(R.id.jktvMemberNum);
        jkivLicence1 = (JKImageView) v.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) v.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) v.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) v.findViewById(R.id.jkivLicence4);
        jktvTalk = (JKTextView) v.findViewById(R.id.jktvTalk);
        jktvTalkSingle = (JKTextView) v.findViewById(R.id.jktvTalkSingle);
        vlAddress = (LinearLayout) v.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) v.findViewById(R.id.vlGPS);
        vlMember = (LinearLayout) v.findViewById(R.id.vlMember);
        vlBottomOut = (LinearLayout) v.findViewById(R.id.vlBottomOut);
        vlBottomIn = (LinearLayout) v.findViewById(R.id.vlBottomIn);
        vlRelation = (LinearLayout) v.findViewById(R.id.vlRelation);
        vlFriend = (LinearLayout) v.findViewById(R.id.vlFriend);
        vlNormal = (LinearLayout) v.findViewById(R.id.vlNormal);
        vlBlacklist = (LinearLayout) v.findViewById(R.id.vlBlacklist);
        vlDelete = (LinearLayout) v.findViewById(R.id.vlDelete);
        jktvName = (JKTextView) v.findViewById(R.id.jktvName);
        jktvEasyName = (JKTextView) v.findViewById(R.id.jktvEasyName);
        jktvNumber = (JKTextView) v.findViewById(R.id.jktvNumber);
        jktvSocial = (JKTextView) v.findViewById(R.id.jktvSocial);
        jktvStreet = (JKTextView) v.findViewById(R.id.jktvStreet);
        jktvTel = (JKTextView) v.findViewById(R.id.jktvTel);
        jktvContact = (JKTextView) v.findViewById(R.id.jktvContact);
        jktvContactWeixin = (JKTextView) v.findViewById(R.id.jktvContactWeixin);
        jktvContactNumber = (JKTextView) v.findViewById(R.id.jktvContactNumber);
        jktvContactPhone = (JKTextView) v.findViewById(R.id.jktvContactPhone);
        jktvContactQQ = (JKTextView) v.findViewById(R.id.jktvContactQQ);
        jktvCompanyWeb = (JKTextView) v.findViewById(R.id.jktvCompanyWeb);
        jktvEmail = (JKTextView) v.findViewById(R.id.jktvEmail);
        jktvCompanyIntroduce = (JKTextView) v.findViewById(R.id.jktvCompanyIntroduce);
        jktvCompanyWeixin = (JKTextView) v.findViewById(R.id.jktvCompanyWeixin);
        jktvCompanyAlipay = (JKTextView) v.findViewById(R.id.jktvCompanyAlipay);
        jktvCompanyAccount = (JKTextView) v.findViewById(R.id.jktvCompanyAccount);
        jktvCompanyAccountName = (JKTextView) v.findViewById(R.id.jktvCompanyAccountName);
        jktvCompanyAddress = (JKTextView) v.findViewById(R.id.jktvCompanyAddress);
        jktvExit = (JKTextView) v.findViewById(R.id.jktvExit);
        jkivHead = (JKImageView) v.findViewById(R.id.jkivHead);
        jkvrQRCode = (JKRelativeLayout) v.findViewById(R.id.jkvrQRCode);
        jkcbAdminSay = (JKCheckBox) v.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox) v.findViewById(R.id.jkcbCanFind);
        // Each relation row goes through a Select* helper to a presenter action code: friend 0,
        // normal 1, blacklist 2, delete 3.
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
        // Long-press on a licence image is routed to onLongClick, which deletes that slot; plain
        // taps are wired in InitData.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves bInit and the presenter's model; mPresenter must already exist, which holds once
        // onActivityCreated has run.
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Acts only after InitData flagged a recreation; in the fragment lifecycle
        // onActivityCreated comes before onViewStateRestored, so bRecycle is already set here. The
        // flag is cleared first so the restore happens once, and the saved model is handed back
        // before InitData is called again with the host's tID and bTalk.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCEditPrivateGroupModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.InitData(activity.tID, activity.bTalk);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activity = (SCShowPrivateChildGroupActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so submit events arrive
        // only between these two callbacks.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; any SCSubmitPrivateChildGroupEvent posted while registered
     * makes the presenter run DoAction for the host's group ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateChildGroupEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    void InitData() {
        // A new presenter is made each time this runs; the listeners below read the field, not a
        // copy, so they reach whichever presenter is current.
        mPresenter = new SCShowPrivateChildGroupPresenter(this);
        // throttleFirst passes the first tap and drops further taps for 500 ms: taps at 0, 200 and
        // 600 ms fire twice, at 0 and 600. The index from 0 to 3 tells the presenter which licence
        // slot to fill.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 3);
            }
        });
        // Member row tap is handed to the presenter; GoMemberManager below builds the Intent when
        // that screen is opened.
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });
        // Single chat goes through the presenter with the host's tID; the chat screen itself is
        // started by GotoTalk.
        RxView.clicks(jktvTalkSingle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });

        // This button skips the presenter and opens SCMainActivity directly with index 2.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                StartActivity(SCMainActivity.class, intent);
            }
        });

        // Tapping the GPS row asks the presenter to show the stored location, which ends in
        // ShowAddress below.
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });

        // Leaving needs confirmation: cancel, back and outside taps only dismiss; just the
        // positive button calls ExitGroup with the host's tID.
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                final Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定退出该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.ExitGroup(activity.tID);
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });

        // Long-press menus read the field through GetNumber, GetTel or GetContactPhone when an
        // option is picked, not when the menu opens.
        RxView.longClicks(jktvNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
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
        // Position 0 hands the number to SMSSystem.EditPhone; position 1 copies it with
        // JKSystem.Copy and confirms with a toast.
        RxView.longClicks(jktvTel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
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
        // Same two-option menu as for the company phone, applied to the contact's phone.
        RxView.longClicks(jktvContactPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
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
        // First run loads data for tID; after recreation bInit came back true from the saved
        // state, so loading is left to onViewStateRestored by setting bRecycle.
        if (!bInit) {
            bInit = true;
            mPresenter.InitData(activity.tID, activity.bTalk);
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void onInoutItem(String tabItem) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling even on RESULT_OK, since both branches need extras.
        if (data == null)
            return;
        // Missing numeric extras read as 0, so a region result without IDs becomes province, city
        // and district 0.
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS:
                onResult(resultCode, data.getStringExtra("Address"), data.getDoubleExtra("Longitude", 0), data.getDoubleExtra("Latitude", 0));
                break;
            case ACTIVITYRESULT_SETREGION:
                onResult(resultCode, data.getIntExtra("ProvinceID", 0), data.getIntExtra("CityID", 0), data.getIntExtra("DistrictID", 0), data.getStringExtra("Address"));
                break;
        }
    }

    @Override
    public void SetWeiXingErWeiMa(String strIMG) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String strIMG) {

    }

    @Override
    public void SetZFBErWeiMa(String strIMG) {

    }

    @Override
    public void SetZFBShouKuanMa(String strIMG) {

    }

    /**
     * Only RESULT_OK reaches the presenter; a cancelled picker leaves the stored address as it
     * was.
     */
    void onResult(int resultCode, String strAddress, double dLongitude, double dLatitude) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateAddress(strAddress, dLongitude, dLatitude);
        }
    }

    /**
     * Region overload, likewise ignored unless the picker returned RESULT_OK.
     */
    void onResult(int resultCode, int ProvinceID, int CityID, int DistrictID, String strAddress) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateRegion(ProvinceID, CityID, DistrictID, strAddress);
        }
    }

    /**
     * 选择好友
     */
    void SelectFriend() {
        // Codes match Select and GetSelect, so a row's action and its highlighted state use the
        // same numbering.
        mPresenter.SelectAction(0);
    }

    /**
     * 选择正常
     */
    void SelectNormal() {
        mPresenter.SelectAction(1);
    }

    /**
     * 选择黑名单
     */
    void SelectBlackList() {
        mPresenter.SelectAction(2);
    }

    /**
     * 选择删除
     */
    void SelectDelete() {
        mPresenter.SelectAction(3);
    }

    /**
     * 删除执照1
     */
    void DeleteLicence1() {
        // Slots are 0-based, so DeleteLicence1 clears slot 0, the same slot as SetLicence position
        // 0 and SelectLicence index 0.
        mPresenter.DeleteLicence(0);
    }

    /**
     * 删除执照2
     */
    void DeleteLicence2() {
        mPresenter.DeleteLicence(1);
    }

    /**
     * 删除执照3
     */
    void DeleteLicence3() {
        mPresenter.DeleteLicence(2);
    }

    /**
     * 删除执照4
     */
    void DeleteLicence4() {
        mPresenter.DeleteLicence(3);
    }

    @Override
    public void SetName(String strName) {
        jktvName.setText(strName);
    }

    @Override
    public void SetEasyName(String strEasyName) {
        jktvEasyName.setText(strEasyName);
    }

    @Override
    public void SetNumber(String strNumber) {
        jktvNumber.setText(strNumber);
    }

    @Override
    public void SetRegion(String strRegion) {
        jktvAddress.setText(strRegion);
    }

    @Override
    public void SetAddress(String strAddress) {
        // Only a fixed located marker or an empty string is shown; the address text is not kept in
        // the view, so GetAddress returns the marker.
        jktvGPS.setText((StringUtils.isEmpty(strAddress)) ? "" : "GPS位置（已定位）");
    }

    @Override
    public void SetLicence(int Position, String strLicence) {
        // An empty or null path shows the add placeholder, anything else loads asynchronously;
        // positions outside 0 to 3 change nothing.
        switch (Position) {
            case 0:
                if (TextUtils.isEmpty(strLicence))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(strLicence);
                break;
            case 1:
                if (TextUtils.isEmpty(strLicence))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(strLicence);
                break;
            case 2:
                if (TextUtils.isEmpty(strLicence))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(strLicence);
                break;
            case 3:
                if (TextUtils.isEmpty(strLicence))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(strLicence);
                break;
        }
    }

    @Override
    public void SetSocial(String strSocial) {
        jktvSocial.setText(strSocial);
    }

    @Override
    public void SetStreet(String strStreet) {
        jktvStreet.setText(strStreet);
    }

    @Override
    public void SetTel(String strTel) {
        jktvTel.setText(strTel);
    }

    @Override
    public void SetContactName(String strContactName) {
        jktvContact.setText(strContactName);
    }

    @Override
    public void SetContactNumber(String strContactNumber) {
        jktvContactNumber.setText(strContactNumber);
    }

    @Override
    public void SetContactPhone(String strContactPhone) {
        jktvContactPhone.setText(strContactPhone);
    }

    @Override
    public void SetContactQQ(String strContactQQ) {
        jktvContactQQ.setText(strContactQQ);
    }

    @Override
    public void SetContactWeixin(String strContactWeixin) {
        jktvContactWeixin.setText(strContactWeixin);
    }

    @Override
    public void SetCompanyWeb(String strCompanyWeb) {
        jktvCompanyWeb.setText(strCompanyWeb);
    }

    @Override
    public void SetCompanyEmail(String strCompanyEmail) {
        jktvEmail.setText(strCompanyEmail);
    }

    @Override
    public void SetCompanyIntroduce(String strCompanyIntroduce) {
        jktvCompanyIntroduce.setText(strCompanyIntroduce);
    }

    @Override
    public void SetCompanyWeixin(String strCompanyWeixin) {
        jktvCompanyWeixin.setText(strCompanyWeixin);
    }

    @Override
    public void SetCompanyAlipay(String strCompanyAlipay) {
        jktvCompanyAlipay.setText(strCompanyAlipay);
    }

    @Override
    public void SetCompanyBankAccount(String strBankAccount) {
        jktvCompanyAccount.setText(strBankAccount);
    }

    @Override
    public void SetCompanyBankAccountName(String strBankAccountName) {
        jktvCompanyAccountName.setText(strBankAccountName);
    }

    @Override
    public void SetCompanyBankAddress(String strBankAddress) {
        jktvCompanyAddress.setText(strBankAddress);
    }

    @Override
    public void SetHead(String strHead) {
        // Values starting with a slash load as they are; any other value, null included, is passed
        // through SCAlgorithm.GetFullPath first.
        if ((strHead != null) && (strHead.startsWith("/"))) {
            jkivHead.SetImageAsync(strHead);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(strHead));
        }
        // Also stores a row keyed by the current user ID in ImgDatabase, with the raw strHead and
        // the name from jktvName, both passed through DesUtils.encode with the key from
        // SCBaseActivity.getZXX(). GetName reads the view, so SetName must run before this for the
        // stored name to match. The insert runs on the calling thread.
        String key=SCBaseActivity.getZXX();
        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(strHead,key));
        imgData.setName(DesUtils.encode(GetName(),key));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    @Override
    public void SetCountryName(String strCountryName) {
        CountryName.setText(strCountryName);
    }

    @Override
    public void SetOutletName(String strOutletName) {
        tv_qpc.setText(strOutletName);
    }

    @Override
    public void SetMemberNum(int num) {
        // For num 5 the label ends in (5人):.
        jktvMemberNum.setText("子公司成员(" + num + "人):");
    }

    @Override
    public void ShowTalk(boolean bShow) {
        // Toggles the same vlMember that ShowMember toggles, so whichever runs last decides.
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Select(int position) {
        // All four are cleared first so at most one stays selected; a position outside 0 to 3
        // leaves none selected, and GetSelect then returns -1.
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);
        switch (position) {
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
            default:
                break;
        }
    }

    @Override
    public void ShowMember(boolean bShow) {
        // Member mode shows the member list, hides the relation rows and the host's submit button,
        // and shows vlBottomIn if bTalk. The other mode does the reverse, showing the relation
        // rows and vlBottomOut only if bTalk. Example: bShow false, bTalk true gives vlRelation
        // and vlBottomOut visible, vlMember and vlBottomIn gone, submit shown.
        if (bShow) {
            vlRelation.setVisibility(View.GONE);
            activity.ShowSubmit(false);
            vlMember.setVisibility(View.VISIBLE);
            vlBottomIn.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            vlBottomOut.setVisibility(View.GONE);
        } else {
            vlRelation.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            activity.ShowSubmit(true);
            vlMember.setVisibility(View.GONE);
            vlBottomIn.setVisibility(View.GONE);
            vlBottomOut.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
    }

    @Override
    public void SetAdminSay(boolean bAdminSay) {
        jkcbAdminSay.setChecked(bAdminSay);
    }

    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        // A null Boolean leaves the checkbox unchanged instead of failing on unboxing; the next
        // two setters follow the same rule.
        if (HidePersonInfo == null) return;
        this.HidePersonInfo.setChecked(HidePersonInfo);
    }

    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        if (HideAddressInfo == null) return;
        this.HideAddressInfo.setChecked(HideAddressInfo);
    }

    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        if (HideCompanyInfo == null) return;
        this.HideCompanyInfo.setChecked(HideCompanyInfo);
    }

    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        // Only four exact labels check a radio button; null or any other text leaves the current
        // choice unchanged.
        if (SuoShuHangYe == null) return;
        switch (SuoShuHangYe) {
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

    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        // Input is JSON for JingYingNeiRongBean: InputText goes to the text view and SelectText is
        // split on the 、 mark into tags. For A、、B the split gives A, an empty piece and B, and
        // only A and B become tags.
        if (JingYingNeiRong == null) return;
        // Any exception, bad JSON included, is swallowed; steps done before the failure stay
        // applied.
        try {
            JingYingNeiRongBean jingYingNeiRong = new Gson().fromJson(JingYingNeiRong, JingYingNeiRongBean.class);
            if (jingYingNeiRong == null) return;
            this.JingYingNeiRong.setText(jingYingNeiRong.InputText);
            if (jingYingNeiRong.SelectText != null) {
                String[] split = jingYingNeiRong.SelectText.split("、");
                if (split != null && split.length > 0) {
                    for (String str : split) {
                        if (str != null && str.length() > 0) {
                            if (labelLayoutView != null) {
                                labelLayoutView.addTagView(str);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String GetName() {
        // Getters return GetRealText of each view, so they reflect the last Set* call or the
        // user's edit.
        return jktvName.GetRealText();
    }

    @Override
    public String GetEasyName() {
        return jktvEasyName.GetRealText();
    }

    @Override
    public String GetNumber() {
        return jktvNumber.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress() {
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetSocial() {
        return jktvSocial.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jktvStreet.GetRealText();
    }

    @Override
    public String GetTel() {
        return jktvTel.GetRealText();
    }

    @Override
    public String GetContactName() {
        return jktvContact.GetRealText();
    }

    @Override
    public String GetContactNumber() {
        return jktvContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone() {
        return jktvContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ() {
        return jktvContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin() {
        return jktvContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb() {
        return jktvCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail() {
        return jktvEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce() {
        return jktvCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin() {
        return jktvCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay() {
        return jktvCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount() {
        return jktvCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName() {
        return jktvCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress() {
        return jktvCompanyAddress.GetRealText();
    }

    @Override
    public int GetSelect() {
        // Rows are checked in fixed order and the first selected one's code is returned, or -1
        // when none is selected.
        if (vlFriend.isSelected())
            return 0;
        if (vlNormal.isSelected())
            return 1;
        if (vlBlacklist.isSelected())
            return 2;
        if (vlDelete.isSelected())
            return 3;
        return -1;
    }

    @Override
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }

    @Override
    public void PreviewImage(String strPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", strPath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void EditSuccess() {
        // RESULT_OK is set on the host before finishing, so the host's caller receives it.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", ProvinceID);
        intent.putExtra("CityID", CityID);
        intent.putExtra("DistrictID", DistrictID);
        // The current IDs go along as extras; the picker's answer returns through onActivityResult
        // under ACTIVITYRESULT_SETREGION.
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void ShowAddress(Double dLongitude, Double dLatitude, String strAddress) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        // Started with StartActivity rather than for a result, so a choice made there does not
        // come back through onActivityResult.
        intent.putExtra("show", false);
        intent.putExtra("Address", strAddress);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    @Override
    public void GoMemberManager() {
        Intent intent = new Intent();
        // Member and admin lists are taken from the presenter at launch; Submit true, Type 2 and
        // Admin false are fixed extras.
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 2);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        intent.putExtra("Admin", false);
        StartActivity(SCMemberManagerActivity.class, intent);
    }

    @Override
    public void GoBack() {
        // Closes this screen, reopens SCMainActivity and posts SCUpdateGroupEvent to any
        // registered subscribers.
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GoContact(int GoContactAction) {
        // The action goes out two ways: as an SCGoContactEvent on EventBus and as the
        // GoContactAction extra on the Intent.
        EventBus.getDefault().post(new SCGoContactEvent(GoContactAction));
        Intent intent = new Intent();
        intent.putExtra("GoContactAction", GoContactAction);
        StartActivity(SCMainActivity.class, intent);
    }

    @Override
    public void GotoTalk(String targetId, String ID, int UserType, String strConversationTitle) {
        Intent intent = new Intent();
        // The same UserType value is written under both the Type and UserType keys.
        intent.putExtra("Type", UserType);
        intent.putExtra("UserType", UserType);
        intent.putExtra("TargetID", targetId);
        intent.putExtra("ID", ID);
        intent.putExtra("Title", strConversationTitle);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GoQRCode(String strContent, String strNumber, String strTel, String strName) {
        Intent intent = new Intent();
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", strNumber);
        intent.putExtra("Phone", strTel);
        intent.putExtra("Name", strName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true also means Android does not deliver the click on release, so a long press
        // deletes the slot without starting the selection wired in InitData.
        switch (v.getId()) {
            case R.id.jkivLicence1: {
                DeleteLicence1();
                break;
            }
            case R.id.jkivLicence2: {
                DeleteLicence2();
                break;
            }
            case R.id.jkivLicence3: {
                DeleteLicence3();
                break;
            }
            case R.id.jkivLicence4: {
                DeleteLicence4();
                break;
            }
            // Other views share no long-press handling here but are still consumed.
            default:
                break;
        }
        // Returning true consumes the long click.
        return true;
    }

    /**
     * Industry buttons, numbered 0 to 3 in the order SetSuoShuHangYe matches them.
     */
    RadioButton qipei;//0
    RadioButton wuliu;//1
    RadioButton guowai;//2
    RadioButton other;//3
}
