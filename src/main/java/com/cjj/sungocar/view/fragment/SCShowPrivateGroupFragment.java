/*
 * Shows and edits a company group's profile inside SCShowPrivateGroupActivity, acting as the view
 * for SCShowPrivateGroupPresenter. The presenter pushes data in through the Set* methods and reads
 * edits back through the Get* methods. The fragment wires widget clicks, most throttled to one per
 * 500 ms, to presenter calls, and turns view callbacks into activity launches, dialogs and
 * EventBus posts. The host activity's tID and bTalk fields are read throughout, so the fragment
 * depends on being attached to that activity. Lifecycle order matters: onCreateView restores
 * bInit, onActivityCreated builds the presenter and either loads fresh data or marks a restore,
 * and onViewStateRestored then reloads the saved model.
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
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.event.SCGoContactEvent;
import com.cjj.sungocar.data.event.SCSubmitPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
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
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.cjj.sungocar.view.ui.IShowPrivateGroupView;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract, long-click handling for the four licence images, and
 * the label layout's input callback.
 */
public class SCShowPrivateGroupFragment extends SCBaseFragment
        implements IShowPrivateGroupView,
        View.OnLongClickListener,
        LabelLayoutView.OnInputValueListener{

    /**
     * Created in InitData, so it is null until onActivityCreated has run; onSaveInstanceState and
     * every click handler depend on it being set.
     */
    private SCShowPrivateGroupPresenter mPresenter;
    /**
     * Set in onAttach from the host context; its tID identifies the group in every presenter call,
     * and its bTalk decides which sections are visible.
     */
    private SCShowPrivateGroupActivity activity;
    // 是否初始化的标记
    private boolean bInit = false;
    // 是否回收的标记
    private boolean bRecycle = false;
    /**
     * SetJingYingNeiRong appends tags to this layout, and the fragment registers itself as its
     * input listener in onCreateView.
     */
    public LabelLayoutView labelLayoutView;

    /**
     * Inflates the layout, binds every widget field and attaches the unthrottled listeners: long
     * presses on the licence images and plain clicks on the four relation rows. The throttled
     * listeners are added later in InitData, once the presenter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 判断回收的Bundle
        if(savedInstanceState != null) {
            // 恢复活动标记
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        // By this point bInit holds the value saved in onSaveInstanceState, and InitData uses it
        // to choose between a fresh load and a restore.
        View layout = inflater.inflate(R.layout.sungocar_showprivategroupfragment, null);
        qipei = (RadioButton) layout.findViewById(R.id.qipei);
        wuliu = (RadioButton) layout.findViewById(R.id.wuliu);
        labelLayoutView = (LabelLayoutView) layout.findViewById(R.id.lablayout);
        // Input events from the tag layout arrive in onInoutItem.
        labelLayoutView.setOnInputValueListener(this);
        guowai = (RadioButton) layout.findViewById(R.id.guowai);
        other = (RadioButton) layout.findViewById(R.id.other);
        JingYingNeiRong = (TextView) layout.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = (CheckBox) layout.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = (CheckBox) layout.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = (CheckBox) layout.findViewById(R.id.HideCompanyInfo);
        jktvAddress = (JKTextView) layout.findViewById(R.id.jktvAddress);
        tv_qpc = (TextView) layout.findViewById(R.id.tv_qpc);
        CountryName = (TextView) layout.findViewById(R.id.CountryName);
        jktvGPS = (JKTextView) layout.findViewById(R.id.jktvGPS);
        jkivLicence1 = (JKImageView) layout.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) layout.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) layout.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) layout.findViewById(R.id.jkivLicence4);
        jktvMemberNum = (JKTextView) layout.findViewById(R.id.jktvMemberNum);
        jktvChildGroup = (JKTextView) layout.findViewById(R.id.jktvChildGroup);
        jktvTalk = (JKTextView) layout.findViewById(R.id.jktvTalk);
        jktvTalkSingle = (JKTextView) layout.findViewById(R.id.jktvTalkSingle);
        vlAddress = (LinearLayout) layout.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) layout.findViewById(R.id.vlGPS);
        vlMember = (LinearLayout) layout.findViewById(R.id.vlMember);
        vlChildGroup = (LinearLayout) layout.findViewById(R.id.vlChildGroup);
        vlBottomOut = (LinearLayout) layout.findViewById(R.id.vlBottomOut);
        vlBottomIn = (LinearLayout) layout.findViewById(R.id.vlBottomIn);
        vlRelation = (LinearLayout) layout.findViewById(R.id.vlRelation);
        vlFriend = (LinearLayout) layout.findViewById(R.id.vlFriend);
        vlNormal = (LinearLayout) layout.findViewById(R.id.vlNormal);
        vlBlacklist = (LinearLayout) layout.findViewById(R.id.vlBlacklist);
        vlDelete = (LinearLayout) layout.findViewById(R.id.vlDelete);
        jktvName = (JKTextView) layout.findViewById(R.id.jktvName);
        jktvEasyName = (JKTextView) layout.findViewById(R.id.jktvEasyName);
        jktvNumber = (JKTextView) layout.findViewById(R.id.jktvNumber);
        jktvSocial = (JKTextView) layout.findViewById(R.id.jktvSocial);
        jktvStreet = (JKTextView) layout.findViewById(R.id.jktvStreet);
        jktvTel = (JKTextView) layout.findViewById(R.id.jktvTel);
        jktvContact = (JKTextView) layout.findViewById(R.id.jktvContact);
        jktvContactNumber = (JKTextView) layout.findViewById(R.id.jktvContactNumber);
        jktvContactPhone = (JKTextView) layout.findViewById(R.id.jktvContactPhone);
        jktvContactQQ = (JKTextView) layout.findViewById(R.id.jktvContactQQ);
        jktvContactWeixin = (JKTextView) layout.findViewById(R.id.jktvContactWeixin);
        jktvCompanyWeb = (JKTextView) layout.findViewById(R.id.jktvCompanyWeb);
        jktvEmail = (JKTextView) layout.findViewById(R.id.jktvEmail);
        jktvCompanyIntroduce = (JKTextView) layout.findViewById(R.id.jktvCompanyIntroduce);
        jktvCompanyWeixin = (JKTextView) layout.findViewById(R.id.jktvCompanyWeixin);
        jktvCompanyAlipay = (JKTextView) layout.findViewById(R.id.jktvCompanyAlipay);
        jktvCompanyAccount = (JKTextView) layout.findViewById(R.id.jktvCompanyAccount);
        jktvCompanyAccountName = (JKTextView) layout.findViewById(R.id.jktvCompanyAccountName);
        jktvCompanyAddress = (JKTextView) layout.findViewById(R.id.jktvCompanyAddress);
        jktvExit = (JKTextView) layout.findViewById(R.id.jktvExit);
        jkvrQRCode = (JKRelativeLayout) layout.findViewById(R.id.jkvrQRCode);
        jkivHead = (JKImageView) layout.findViewById(R.id.jkivHead);
        jkcbAdminSay = (JKCheckBox) layout.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox) layout.findViewById(R.id.jkcbCanFind);

        // Long presses on all four licence images go to onLongClick, which maps the view ID to the
        // slot to delete.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        // The four relation rows map to action indexes 0 to 3 through SelectFriend, SelectNormal,
        // SelectBlackList and SelectDelete. Unlike the other clickable views, these rows are not
        // throttled.
        vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectFriend();
            }
        });

        vlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectNormal();
            }
        });

        vlBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectBlackList();
            }
        });

        vlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDelete();
            }
        });

        return layout;
    }

    /**
     * Saves bInit and the presenter's model. mPresenter must already exist here, which is true
     * once onActivityCreated has called InitData.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 存储活动标记
        outState.putBoolean("Init", bInit);
        // 备份编辑数据
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Runs after onActivityCreated, so InitData has already set bRecycle if bInit was restored as
     * true. The backed-up model is loaded only in that case and only when a saved Bundle is
     * present. InitData is then called again with the host's tID and bTalk, so a recreated
     * fragment shows the edits it had before.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle && savedInstanceState != null) {
            // Cleared first so the restore runs at most once for each recreation.
            bRecycle = false;
            // 恢复备份数据
            mPresenter.LoadModel((SCEditPrivateGroupModel) savedInstanceState.getParcelable("Backup"));
            // Reloads after the model is restored, using the same arguments as the first load in
            // InitData.
            mPresenter.InitData(activity.tID, activity.bTalk);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity,
        // because tID, bTalk and ShowSubmit exist only there.
        activity = (SCShowPrivateGroupActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // EventBus registration comes before InitData so a submit event can reach onMessageEvent.
        // The matching unregister is in onDestroyView, so each registration lasts one view
        // lifetime.
        super.onActivityCreated(savedInstanceState);

        // 注册事件
        EventBus.getDefault().register(this);

        InitData();
    }

    /**
     * This unregister pairs with the register in onActivityCreated. Without it, the next view
     * creation would register the same subscriber twice, and greenrobot EventBus rejects that with
     * an exception.
     */
    @Override
    public void onDestroyView() {
        // 反注册事件
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread. Each posted SCSubmitPrivateGroupEvent
     * makes the presenter run its action for the host's group ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter, wires the throttled listeners, then either loads data or leaves the
     * load to onViewStateRestored. throttleFirst passes the first click and drops any further
     * clicks in the next 500 ms, so a double tap triggers the action once.
     */
    void InitData() {
        // 实例化Presenter
        mPresenter = new SCShowPrivateGroupPresenter(this);

        // Slot indexes 0 to 3 here are the same ones used by SetLicence, DeleteLicence and
        // onLongClick, so slot 0 always means jkivLicence1.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 请求选择
                mPresenter.SelectLicence(activity, 0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 请求选择
                mPresenter.SelectLicence(activity, 1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 请求选择
                mPresenter.SelectLicence(activity, 2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 请求选择
                mPresenter.SelectLicence(activity, 3);
            }
        });

        // 如果要跟TA聊天
        RxView.clicks(jktvTalkSingle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes the host's group ID to the presenter's one-to-one chat request.
                mPresenter.TalkFriend(activity.tID);
            }
        });

        // 如果要加入公司聊天
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the main activity with "index" set to 2 as its only extra.
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                StartActivity(SCMainActivity.class, intent);
            }
        });

        // Asks for confirmation before leaving the company. The negative button, a tap outside the
        // dialog and the back key all close it without effect, so only the positive button reaches
        // ExitGroup.
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Dialog dialog = new AlertDialog.Builder(getActivity())
                                                    .setTitle("确定退出该公司？")
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                        }
                                                    })
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // Exits the group identified by the host's tID.
                                                            mPresenter.ExitGroup(activity.tID);
                                                        }
                                                    })
                                                    .create();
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

        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });

        // 点击公司成员跳转过去
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });

        // 点击子公司跳转过去
        RxView.clicks(vlChildGroup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoChildGroup();
            }
        });

        // Long press on the company number opens a one-item menu. Choosing it copies the text that
        // GetNumber reads back and shows a toast.
        RxView.longClicks(jktvNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if(position == 0) {
                            JKSystem.Copy(GetNumber());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        // In this two-item menu, position 0 hands the telephone text to SMSSystem.EditPhone and
        // position 1 copies it and shows a toast. Any other position does nothing.
        RxView.longClicks(jktvTel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if(position == 0) {
                            // 拨打手机号
                            SMSSystem.EditPhone(GetTel());
                        } else if(position == 1) {
                            // 复制手机号
                            JKSystem.Copy(GetTel());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        // Uses the same two-item menu as the telephone field, but reads the contact person's phone
        // through GetContactPhone.
        RxView.longClicks(jktvContactPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if(position == 0) {
                            // 拨打手机号
                            SMSSystem.EditPhone(GetContactPhone());
                        } else if(position == 1) {
                            // 复制手机号
                            JKSystem.Copy(GetContactPhone());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        // 如果没有初始化
        if(!bInit) {
            // 标记为初始化
            bInit = true;

            // 执行加载
            mPresenter.InitData(activity.tID, activity.bTalk);
        } else {
            // Data was already loaded before recreation, so the load is skipped here.
            // onViewStateRestored then restores the saved model and reloads.
            bRecycle = true;
        }
    }

    /**
     * Handles only the two request codes defined at the end of the class. Any other code, a null
     * Intent or a result other than RESULT_OK leaves the presenter untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS:
                if(data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                // Missing extras default to 0, so an Intent without coordinates yields longitude 0
                // and latitude 0. A missing "Address" extra gives null.
                double Longitude = data.getDoubleExtra("Longitude", 0);
                double Latitude = data.getDoubleExtra("Latitude", 0);
                String Address = data.getStringExtra("Address");
                mPresenter.UpdateAddress(Address, Longitude, Latitude);
                break;
            case ACTIVITYRESULT_SETREGION:
                if(data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                // Missing IDs default to 0. The region text comes back under the "Address" key,
                // the same key the address result uses.
                int ProvinceID = data.getIntExtra("ProvinceID", 0);
                int CityID = data.getIntExtra("CityID", 0);
                int DistrictID = data.getIntExtra("DistrictID", 0);
                String Region = data.getStringExtra("Address");
                mPresenter.UpdateRegion(ProvinceID, CityID, DistrictID, Region);
                break;
        }
    }

    /**
     * Action indexes 0 to 3 are the same ones Select uses to highlight a row and GetSelect
     * returns.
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

    /**
     * Slot indexes 0 to 3 match SelectLicence and SetLicence.
     */
    void DeleteLicence1() {
        mPresenter.DeleteLicence(0);
    }

    void DeleteLicence2() {
        mPresenter.DeleteLicence(1);
    }

    void DeleteLicence3() {
        mPresenter.DeleteLicence(2);
    }

    void DeleteLicence4() {
        mPresenter.DeleteLicence(3);
    }

    /**
     * The Set* methods write presenter data into widgets; the Get* methods further down read the
     * same widgets back.
     */
    @Override
    public void SetName(String Name) {
        jktvName.setText(Name);
    }

    @Override
    public void SetEasyName(String EasyName) {
        jktvEasyName.setText(EasyName);
    }

    @Override
    public void SetNumber(String Number) {
        jktvNumber.setText(Number);
    }

    @Override
    public void SetRegion(String Region) {
        jktvAddress.setText(Region);
    }

    /**
     * A non-empty address shows the fixed "GPS位置（已定位）" label instead of the address itself; null
     * or empty clears the field.
     */
    @Override
    public void SetAddress(String Address) {
        jktvGPS.setText(StringUtils.isEmpty(Address) ? "" : "GPS位置（已定位）");
    }

    /**
     * Fills one of four licence slots; an i outside 0 to 3 is ignored. A null or empty Url shows
     * the add drawable, and any other Url is loaded asynchronously by JKImageView.
     */
    @Override
    public void SetLicence(int i, String Url) {
        switch (i) {
            case 0:
                if(TextUtils.isEmpty(Url)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(Url);
                }
                break;
            case 1:
                if(TextUtils.isEmpty(Url)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(Url);
                }
                break;
            case 2:
                if(TextUtils.isEmpty(Url)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(Url);
                }
                break;
            case 3:
                if(TextUtils.isEmpty(Url)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(Url);
                }
                break;
        }
    }

    @Override
    public void SetSocial(String Social) {
        jktvSocial.setText(Social);
    }

    @Override
    public void SetStreet(String Street) {
        jktvStreet.setText(Street);
    }

    @Override
    public void SetTel(String Tel) {
        jktvTel.setText(Tel);
    }

    @Override
    public void SetContactName(String ContactName) {
        jktvContact.setText(ContactName);
    }

    @Override
    public void SetContactNumber(String ContactNumber) {
        jktvContactNumber.setText(ContactNumber);
    }

    @Override
    public void SetContactPhone(String ContactPhone) {
        jktvContactPhone.setText(ContactPhone);
    }

    @Override
    public void SetContactQQ(String ContactQQ) {
        jktvContactQQ.setText(ContactQQ);
    }

    @Override
    public void SetContactWeixin(String ContactWeixin) {
        jktvContactWeixin.setText(ContactWeixin);
    }

    @Override
    public void SetCompanyWeb(String CompanyWeb) {
        jktvCompanyWeb.setText(CompanyWeb);
    }

    @Override
    public void SetCompanyEmail(String CompanyEmail) {
        jktvEmail.setText(CompanyEmail);
    }

    @Override
    public void SetCompanyIntroduce(String CompanyIntroduce) {
        jktvCompanyIntroduce.setText(CompanyIntroduce);
    }

    @Override
    public void SetCompanyWeixin(String CompanyWeixin) {
        jktvCompanyWeixin.setText(CompanyWeixin);
    }

    @Override
    public void SetCompanyAlipay(String CompanyAlipay) {
        jktvCompanyAlipay.setText(CompanyAlipay);
    }

    @Override
    public void SetCompanyBankAccount(String CompanyBankAccount) {
        jktvCompanyAccount.setText(CompanyBankAccount);
    }

    @Override
    public void SetCompanyBankAccountName(String CompanyBankAccountName) {
        jktvCompanyAccountName.setText(CompanyBankAccountName);
    }

    @Override
    public void SetCompanyBankAddress(String CompanyBankAddress) {
        jktvCompanyAddress.setText(CompanyBankAddress);
    }

    /**
     * A path starting with "/" is loaded as given, so "/a.png" goes straight to SetImageAsync.
     * Anything else, including null, is passed through SCAlgorithm.GetFullPath first.
     */
    @Override
    public void SetHead(String Head) {
        if(Head!=null && Head.startsWith("/")){
            jkivHead.SetImageAsync(Head);
        }else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(Head));
        }
        // Also records the head image for the current user in ImgDatabase. The raw Head value and
        // the name from GetName are both encoded by DesUtils with the key from
        // SCBaseActivity.getZXX(). The stored name is whatever jktvName holds at this moment, so
        // SetName must run before SetHead for the name to match.
        String zxx = SCBaseActivity.getZXX();
        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(Head, zxx));
        imgData.setName(DesUtils.encode(GetName(), zxx));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    @Override
    public void SetCountryName(String CountryName) {
        this.CountryName.setText(CountryName);
    }

    @Override
    public void SetOutletName(String OutletName,String OutletNumber) {
        this.tv_qpc.setText(OutletName);
    }

    /**
     * For example, 5 members gives "公司成员(5人):".
     */
    @Override
    public void SetMemberNum(int MembersNum) {
        jktvMemberNum.setText("公司成员(" + MembersNum + "人):");
    }

    /**
     * For example, 3 child companies gives "子公司(3个):".
     */
    @Override
    public void SetChildGroupNum(int ChildrenNum) {
        jktvChildGroup.setText("子公司(" + ChildrenNum + "个):");
    }

    /**
     * The member row and the child-group row both follow bTalk: true shows both, false hides both.
     */
    @Override
    public void ShowTalk(boolean bTalk) {
        vlMember.setVisibility(bTalk ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(!bTalk ? View.GONE : View.VISIBLE);
    }

    /**
     * Highlights exactly one relation row for indexes 0 to 3. Any other index leaves all four rows
     * unselected, and GetSelect then reports -1.
     */
    @Override
    public void Select(int iSelected) {
        // 判断选择
        vlFriend.setSelected(iSelected == 0);
        vlNormal.setSelected(iSelected == 1);
        vlBlacklist.setSelected(iSelected == 2);
        vlDelete.setSelected(iSelected == 3);
    }

    /**
     * Switches between the member view and the relation-editing view, with activity.bTalk further
     * limiting what appears. With bShowMember true and bTalk false, only the member row stays
     * visible and the submit button is hidden. With bShowMember false and bTalk true, the relation
     * rows, the outer bottom bar and the submit button are shown.
     */
    @Override
    public void ShowMember(boolean bShowMember) {
        if(bShowMember) {
            vlRelation.setVisibility(View.GONE);
            activity.ShowSubmit(false);
            vlMember.setVisibility(View.VISIBLE);
            vlChildGroup.setVisibility(!activity.bTalk ? View.GONE : View.VISIBLE);
            vlBottomIn.setVisibility(!activity.bTalk ? View.GONE : View.VISIBLE);
            vlBottomOut.setVisibility(View.GONE);
        } else {
            vlRelation.setVisibility(!activity.bTalk ? View.GONE : View.VISIBLE);
            activity.ShowSubmit(true);
            vlMember.setVisibility(View.GONE);
            vlChildGroup.setVisibility(View.GONE);
            vlBottomIn.setVisibility(View.GONE);
            vlBottomOut.setVisibility(!activity.bTalk ? View.GONE : View.VISIBLE);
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

    //隐藏个人信息
    @Override
    public void SetHidePersonInfo(Boolean hidePersonInfo) {
        // A null value leaves the checkbox unchanged; passing it on would unbox null and throw
        // NullPointerException.
        if (hidePersonInfo==null) return;
        HidePersonInfo.setChecked(hidePersonInfo);
    }

    //隐藏地址信息
    @Override
    public void SetHideAddressInfo(Boolean hideAddressInfo) {
        // Same null rule as SetHidePersonInfo.
        if (hideAddressInfo==null) return;
        HideAddressInfo.setChecked(hideAddressInfo);
    }

    //隐藏公司信息
    @Override
    public void SetHideCompanyInfo(Boolean hideCompanyInfo) {
        // Same null rule as SetHidePersonInfo.
        if (hideCompanyInfo==null) return;
        HideCompanyInfo.setChecked(hideCompanyInfo);
    }

    /**
     * Checks the radio button whose industry label matches the text exactly. Null or any other
     * text leaves all four buttons as they are.
     */
    @Override
    public void SetSuoShuHangYe(String suoShuHangYe) {
        if (suoShuHangYe==null) return;
        switch (suoShuHangYe){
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

    /**
     * Expects JSON for JingYingNeiRongBean. InputText goes to the text view, and SelectText is
     * split on "、" with each non-empty part added as a tag, so "A、B、、C" adds tags A, B and C. Tags
     * are appended to those already in labelLayoutView. Any exception is caught and the method
     * returns, so bad JSON leaves the view unchanged, or only partly updated if the failure comes
     * after setText.
     */
    @Override
    public void SetJingYingNeiRong(String jingYingNeiRong) {
        if (jingYingNeiRong==null) return;
        try{
            JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(jingYingNeiRong,JingYingNeiRongBean.class);
            if (jingYingNeiRongBean==null) return;
            JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
            if (jingYingNeiRongBean.SelectText!=null){
                String[] selects = jingYingNeiRongBean.SelectText.split("、");
                if (selects!=null&&selects.length>0){
                    for (String select : selects){
                        if (select!=null&&select.length()>0){
                            if (labelLayoutView!=null){
                                labelLayoutView.addTagView(select);
                            }

                        }
                    }
                }
            }
        }catch (Exception e){
            return;
        }

    }

    /**
     * These readers serve the presenter when it collects edits; within this class they also serve
     * the long-press menus and SetHead.
     */
    @Override
    public String GetName() {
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
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }

    /**
     * Checks the rows in the fixed order friend, normal, blacklist, delete and returns the index
     * of the first selected one. If none is selected it returns -1.
     */
    @Override
    public int GetSelect() {
        int iSelected = -1;

        if(vlFriend.isSelected()) {
            iSelected = 0;
        } else if(vlNormal.isSelected()) {
            iSelected = 1;
        } else if(vlBlacklist.isSelected()) {
            iSelected = 2;
        } else if(vlDelete.isSelected()) {
            iSelected = 3;
        }

        return iSelected;
    }

    /**
     * Opens the image activity with the given URL under "ImagePath".
     */
    @Override
    public void PreviewImage(String ImageUrl) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", ImageUrl);
        StartActivity(SCImageActivity.class, intent);
    }

    /**
     * Sets RESULT_OK on the host activity before finishing, so whatever started that activity for
     * a result receives success.
     */
    @Override
    public void EditSuccess() {
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Starts province selection with the current IDs under request code ACTIVITYRESULT_SETREGION.
     * The answer arrives in onActivityResult, which passes it to UpdateRegion.
     */
    @Override
    public void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", ProvinceID);
        intent.putExtra("CityID", CityID);
        intent.putExtra("DistrictID", DistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SetGPS(Double Longitude, Double Latitude) {

    }

    /**
     * Starts the address screen without a request code, so nothing from that screen returns
     * through onActivityResult.
     */
    @Override
    public void ShowAddress(Double Longitude, Double Latitude, String Address) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("Latitude", Latitude);
        intent.putExtra("Address", Address);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    /**
     * Passes the group ID and the presenter's member and admin lists, with Type 1, Submit true and
     * Admin false.
     */
    @Override
    public void GoMemberManager() {
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 1);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        intent.putExtra("Admin", false);
        StartActivity(SCMemberManagerActivity.class, intent);
    }

    @Override
    public void GoChildGroup() {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.tID);
        StartActivity(SCChildGroupActivity.class, intent);
    }

    /**
     * Finishes this screen, starts the main activity and posts SCUpdateGroupEvent to EventBus
     * subscribers.
     */
    @Override
    public void GoBack() {
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    /**
     * The index is sent two ways: as an SCGoContactEvent to the current EventBus subscribers, and
     * as the "GoContactAction" extra for the main activity being started.
     */
    @Override
    public void GoContact(int iIndex) {
        EventBus.getDefault().post(new SCGoContactEvent(iIndex));

        Intent intent = new Intent();
        intent.putExtra("GoContactAction", iIndex);
        StartActivity(SCMainActivity.class, intent);
    }

    @Override
    public void SetWeiXingErWeiMa(String weiXingErWeiMa) {

    }

    @Override
    public void SetZFBErWeiMa(String zFBErWeiMa) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String weiXingShouKuanMa) {

    }

    @Override
    public void SetZFBShouKuanMa(String zFBShouKuanMa) {

    }

    @Override
    public void SetRemarks(List<ContactRemark> contactRemarks) {

    }

    @Override
    public void SetPCDID(Integer provinceID, Integer cityID, Integer districtID) {
    }

    /**
     * iType is written under both "Type" and "UserType". Name goes under "TargetID", tID under
     * "ID" and strData under "Title".
     */
    @Override
    public void GotoTalk(String Name, String tID, int iType, String strData) {
        Intent intent = new Intent();
        intent.putExtra("Type", iType);
        intent.putExtra("UserType", iType);
        intent.putExtra("TargetID", Name);
        intent.putExtra("ID", tID);
        intent.putExtra("Title", strData);
        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * The "Content" extra is filled from activity.tID; Number, Phone and Name are passed through
     * as given.
     */
    @Override
    public void GoQRCode(String Content, String Number, String Phone, String Name) {
        Intent intent = new Intent();
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", Number);
        intent.putExtra("Phone", Phone);
        intent.putExtra("Name", Name);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    /**
     * A long press on a licence image deletes that slot, using the same 0 to 3 indexes as
     * SelectLicence and SetLicence. Returning true consumes the event, so no click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.jkivLicence1:
                DeleteLicence1();
                break;
            case R.id.jkivLicence2:
                DeleteLicence2();
                break;
            case R.id.jkivLicence3:
                DeleteLicence3();
                break;
            case R.id.jkivLicence4:
                DeleteLicence4();
                break;
        }

        return true;
    }

    @Override
    public void onInoutItem(String contacter) {

    }

    /**
     * Widget fields are bound in onCreateView and stay null until it runs.
     */
    TextView CountryName;
    TextView JingYingNeiRong;
    RadioButton guowai,qipei,other,wuliu;
    CheckBox HidePersonInfo,HideCompanyInfo,HideAddressInfo;
    TextView tv_qpc;
    JKTextView jktvAddress;
    JKTextView jktvGPS, jktvMemberNum, jktvChildGroup, jktvName, jktvNumber, jktvSocial, jktvStreet, jktvTel, jktvContact, jktvContactNumber, jktvContactPhone, jktvContactQQ, jktvContactWeixin, jktvCompanyWeb, jktvEmail, jktvCompanyWeixin, jktvCompanyAlipay, jktvCompanyAccount, jktvCompanyAccountName, jktvCompanyAddress, jktvEasyName, jktvTalk, jktvTalkSingle;
    JKTextView jktvCompanyIntroduce;
    JKTextView jktvExit;
    JKRelativeLayout jkvrQRCode;
    JKImageView jkivLicence1, jkivLicence2, jkivLicence3, jkivLicence4, jkivHead;
    JKCheckBox jkcbCanFind, jkcbAdminSay;

    /**
     * The four rows vlFriend, vlNormal, vlBlacklist and vlDelete hold the relation choice through
     * their selected state, which Select writes and GetSelect reads.
     */
    LinearLayout vlRelation, vlMember, vlChildGroup, vlAddress, vlFriend, vlNormal, vlBlacklist, vlDelete, vlGPS;
    LinearLayout vlBottomOut, vlBottomIn;

    /**
     * Request codes that onActivityResult switches on; SelectRegion uses 2.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
}
