/*
 * Edits the profile of a sub-company group and hands every change to
 * SCEditPrivateChildGroupPresenter, which does the loading, saving and navigation decisions and
 * calls back through the IEditPrivateChildGroupView setters and getters below. Fields are bound to
 * views in onCreateView. In onActivityCreated the fragment registers on EventBus, creates the
 * presenter and wires throttled click streams, and the first run asks the presenter to load the
 * group identified by the host activity's tID. Results come back in three ways: onActivityResult
 * for region, GPS address and member picks; EventBus events from other screens for outlet,
 * country, business-content changes and the submit command; and presenter callbacks that fill the
 * form. On recreation the presenter's model is saved to and restored from the instance-state
 * Bundle instead of being reloaded.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCSubmitPrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.present.SCEditPrivateChildGroupPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.CompanyAlipayCodeActivity;
import com.cjj.sungocar.view.activity.CompanyWechatCodeActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCCompanyJYNRActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectCountryActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.ui.IEditPrivateChildGroupView;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be an SCEditPrivateChildGroupActivity, because onAttach casts to it and every
 * handler reads its tID, ParentID and bTalk.
 */
public class SCEditPrivateChildGroupFragment extends SCBaseFragment implements IEditPrivateChildGroupView, View.OnLongClickListener,LabelLayoutView.OnInputValueListener {
    /**
     * True once the first data load has been started; it is kept in the saved Bundle under "Init"
     * so a recreated fragment knows not to load again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when the fragment is recreated with bInit already true;
     * onViewStateRestored consumes it to restore the backed-up model exactly once.
     */
    private boolean bRecycle = false;
    /**
     * Request codes 1 to 3 are passed to StartActivityForResult by SelectAddress, SelectRegion and
     * GoMemberManager and matched in onActivityResult, so each pair must stay in step.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;
    LinearLayout ll_qpc;
    TextView tv_qpc;
    TextView alipaycode;
    TextView wechatcode;
    TextView click_country;
    TextView click_neirong;
    public LabelLayoutView labelLayoutView;
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    EditText JingYingNeiRong;
    EditText CountryName;
    CheckBox HidePersonInfo;
    CheckBox HideCompanyInfo;
    CheckBox HideAddressInfo;
    /**
     * Receives the chosen outlet and shows its name in tv_qpc, then passes the name and id to the
     * presenter. Events that arrive before onCreateView, or that carry null, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean listOutLetBean) {
        if (tv_qpc != null && listOutLetBean != null) {
            tv_qpc.setText(listOutLetBean.getName());
            mPresenter.UpdateCarCityName(listOutLetBean.getName(),listOutLetBean.getId());
        }
    }

    /**
     * Only the visible country field is changed here; the presenter reads the country name later,
     * when the submit event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean scCountryBean) {
        if (scCountryBean == null) {
            return;
        }
        CountryName.setText(scCountryBean.getCountryName());
    }

    /**
     * Any SCBaseResponse posted on the bus triggers a full reload of the group, so the form shows
     * server state again and unsaved edits are replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse scBaseResponse) {
        if (scBaseResponse == null) {
            return;
        }
        mPresenter.InitData(activity.tID,activity.bTalk);
    }

    /**
     * Set in onAttach; because it is read directly, handlers that run after the fragment is
     * detached still use the last host.
     */
    private SCEditPrivateChildGroupActivity activity;
    /**
     * Created in InitData, which runs in onActivityCreated after onCreateView, so any use before
     * then would hit null.
     */
    private SCEditPrivateChildGroupPresenter mPresenter;
    /**
     * Restores only the Init flag here; the saved model itself is restored later, in
     * onViewStateRestored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init",false);

        // Inflating with a null parent means the root's layout params from the XML are not applied
        // against the container.
        View  view = inflater.inflate(R.layout.sungocar_editprivatechildgroupfragment,null);
        tv_qpc = (TextView) view.findViewById(R.id.tv_qpc);
        alipaycode = (TextView)  view.findViewById(R.id.alipaycode);
        wechatcode = (TextView)  view.findViewById(R.id.wechatcode);
        // The two payment-code screens and the business-content screen are given the group's tID
        // as "Id"; when tID is null they receive a null extra.
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CompanyWechatCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);
            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CompanyAlipayCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);
            }
        });
        click_country = (TextView)  view.findViewById(R.id.click_country);
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SCSelectCountryActivity.class);
                startActivity(intent);
            }
        });
        // Maps the checked industry radio button to the type text sent to the content screen: auto
        // repair and parts by default or for qipei, logistics for wuliu, "电商" (e-commerce) for
        // guowai, and "其他" (other) for other. With no button checked, the default value is sent.
        click_neirong = (TextView)  view.findViewById(R.id.click_neirong);
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SCCompanyJYNRActivity.class);
                intent.putExtra("Id",activity.tID);
                // This string is not the same as the "跨境电商" label that SetSuoShuHangYe matches for
                // guowai, and the value sent to the content screen depends only on which button is
                // checked.
                String typeText = "汽修汽配";
                if (qipei.isChecked()) {
                    typeText = "汽修汽配";
                } else if (wuliu.isChecked()) {
                    typeText = "物流";
                } else if (guowai.isChecked()) {
                    typeText = "电商";
                } else if (other.isChecked()) {
                    typeText = "其他";
                }
                intent.putExtra("typeText",typeText);
                startActivity(intent);
            }
        });
        // The tag layout holds the selected business-content tags; this fragment acts as its input
        // listener, and the tags are rebuilt in SetJingYingNeiRong and joined in
        // GetSelectJingYingNeiRong.
        labelLayoutView = (LabelLayoutView) view.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        qipei = (RadioButton)  view.findViewById(R.id.qipei);
        wuliu = (RadioButton)  view.findViewById(R.id.wuliu);
        guowai = (RadioButton) view.findViewById(R.id.guowai);
        other = (RadioButton)  view.findViewById(R.id.other);
        JingYingNeiRong  = (EditText)  view.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = (CheckBox) view.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = (CheckBox) view.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = (CheckBox) view.findViewById(R.id.HideCompanyInfo);
        CountryName = (EditText) view.findViewById(R.id.CountryName);
        jktvAddress = (JKTextView)view.findViewById(R.id.jktvAddress);
        ll_qpc = (LinearLayout) view.findViewById(R.id.ll_qpc);
        jktvGPS = (JKTextView)view.findViewById(R.id.jktvGPS);
        jktvMemberNum = (JKTextView)view.findViewById(R.id.jktvMemberNum);
        jkivLicence1 = (JKImageView)view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView)view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView)view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView)view.findViewById(R.id.jkivLicence4);
        jktvTalk = (JKTextView)view.findViewById(R.id.jktvTalk);
        jktvExit = (JKTextView)view.findViewById(R.id.jktvExit);
        jktvDelete = (JKTextView)view.findViewById(R.id.jktvDelete);
        vlAddress = (LinearLayout) view.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) view.findViewById(R.id.vlGPS);
        vlBottom = (LinearLayout) view.findViewById(R.id.vlBottom);
        vlMember = (LinearLayout) view.findViewById(R.id.vlMember);
        jketName = (JKEditText)view.findViewById(R.id.jketName);
        jketEasyName = (JKEditText)view.findViewById(R.id.jketEasyName);
        jketNumber = (JKTextView)view.findViewById(R.id.jketNumber);
        jketSocial = (JKEditText)view.findViewById(R.id.jketSocial);
        jketStreet = (JKEditText)view.findViewById(R.id.jketStreet);
        jketTel = (JKEditText)view.findViewById(R.id.jketTel);
        jketContact = (JKEditText)view.findViewById(R.id.jketContact);
        jketContactNumber = (JKEditText)view.findViewById(R.id.jketContactNumber);
        jketContactPhone = (JKEditText)view.findViewById(R.id.jketContactPhone);
        jketContactQQ = (JKEditText)view.findViewById(R.id.jketContactQQ);
        jketContactWeixin = (JKEditText)view.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb = (JKEditText)view.findViewById(R.id.jketCompanyWeb);
        jketEmail = (JKEditText)view.findViewById(R.id.jketEmail);
        jketCompanyIntroduce = (JKEditText)view.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin = (JKEditText)view.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay = (JKEditText)view.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount = (JKEditText)view.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName = (JKEditText)view.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress = (JKEditText)view.findViewById(R.id.jketCompanyAddress);
        jkivHead = (JKImageView)view.findViewById(R.id.jkivHead);
        jkvrQRCode = (JKRelativeLayout)view.findViewById(R.id.jkvrQRCode);
        jkcbAdminSay = (JKCheckBox)view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox)view.findViewById(R.id.jkcbCanFind);

        // Long-pressing a licence image removes it through onLongClick, while a short click (wired
        // in InitData) picks a new image for the same slot.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }

    /**
     * When the business-content screen posts its bean, the group is reloaded from the presenter
     * rather than taking the bean's text directly; a null bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean jingYingNeiRongBean) {
        if (jingYingNeiRongBean == null) {
            return;
        }
        mPresenter.InitData(activity.tID,activity.bTalk);
    }

    /**
     * Saves the init flag together with the presenter's current model as a Parcelable under
     * "Backup", so onViewStateRestored can bring edits back without another request. mPresenter
     * must exist by now.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    /**
     * Runs after onActivityCreated, so by then InitData has had a chance to set bRecycle. The
     * model is loaded only on that recreation path, and the licence images are then redrawn from
     * it.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle && savedInstanceState != null){
            bRecycle = false;
            SCEditPrivateGroupModel scEditPrivateGroupModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(scEditPrivateGroupModel);
            mPresenter.ReloadImageData();
        }
    }

    /**
     * Holds the host as an SCEditPrivateChildGroupActivity; any other host makes the cast throw a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCEditPrivateChildGroupActivity)context;
    }

    /**
     * Unregistering here pairs with the register in onActivityCreated, so bus events cannot reach
     * views that have been destroyed, and registering again on the next onActivityCreated does not
     * fail.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Registration happens before InitData so that events are delivered as soon as the presenter
     * and click streams are in place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * Saving is driven from outside through this event. The typed country name is pushed first, so
     * EditGroup sends the current text; the group id and parent id come from the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateChildGroupEvent scSubmitPrivateChildGroupEvent) {
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.EditGroup(activity.tID,activity.ParentID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filled by SetGroupBean and passed as the "GroupBean" extra in GoMemberManager; it stays null
     * until the presenter supplies it.
     */
    private SCGroupBean scGroupBean;
    /**
     * Called from onActivityCreated each time the view is created. It builds a new presenter and
     * subscribes the click streams, then either starts the first load or marks the fragment for
     * restoring from the saved Bundle.
     */
    void InitData() {
        mPresenter = new SCEditPrivateChildGroupPresenter(this);
        // throttleFirst(500 ms) passes the first click and drops any other click in the next 500
        // ms, so a double tap cannot open two screens or two dialogs. For example, taps at 0 ms
        // and 300 ms open one screen, and a tap at 600 ms opens another.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("index",2);
                StartActivity(SCMainActivity.class, intent);
            }
        });
        RxView.clicks(ll_qpc).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title","选择所属市场");
                startActivity(intent);
            }
        });
        // Leaving and deleting both ask for confirmation first. Only the positive button calls the
        // presenter, with the host's tID; cancel, touching outside and Back all just close the
        // dialog.
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定退出该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mPresenter.ExitGroup(activity.tID);
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定删除该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mPresenter.DeleteGroup(activity.tID);
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
        // Each licence image selects the slot index 0 to 3; the same indices are used by
        // SetLicence and by the DeleteLicence helpers.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),3);
            }
        });
        RxView.clicks(vlAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectRegion();
            }
        });
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectAddress();
            }
        });
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectHead(getActivity());
            }
        });
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });
        // The predicate both filters and consumes key events: only Enter key-up is emitted and
        // handled, and every other key is left to the edit text as usual. The key-down of Enter is
        // not consumed.
        RxView.keys(jketCompanyAddress, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(@NonNull KeyEvent keyEvent) {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is closed before saving. This path calls EditGroup without first
                // pushing the country text, unlike the submit event handler.
                JKSystem.CloseKeyboard(jketCompanyAddress);
                mPresenter.EditGroup(activity.tID,activity.ParentID);
            }
        });

        // On the first run a missing tID hides the bottom action bar before the load starts. On a
        // recreated fragment the load is skipped and bRecycle hands restoring to
        // onViewStateRestored.
        if (!bInit) {
            bInit = true;
            if (activity.tID == null)
                vlBottom.setVisibility(View.GONE);

            mPresenter.InitData(activity.tID,activity.bTalk);
        } else
            bRecycle = true;
    }

    /**
     * Each branch acts only when data is present and resultCode is -1, the value of
     * Activity.RESULT_OK. A cancelled pick, or a request code not listed here, leaves the
     * presenter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITYRESULT_SETADDRESS:
                if (data != null && resultCode == -1) {
                    // Missing coordinates fall back to 0; a missing address string arrives as
                    // null.
                    double longitude = data.getDoubleExtra("Longitude",0);
                    double latitude = data.getDoubleExtra("Latitude",0);
                    String address = data.getStringExtra("Address");

                    mPresenter.UpdateAddress(address,longitude,latitude);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == -1) {
                    // Ids that are missing in the result default to 0 before they are handed to
                    // UpdateRegion.
                    int provinceID = data.getIntExtra("ProvinceID",0);
                    int cityID = data.getIntExtra("CityID",0);
                    int districtID = data.getIntExtra("DistrictID",0);
                    String region = data.getStringExtra("Address");

                    mPresenter.UpdateRegion(provinceID,cityID,districtID,region);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if (data != null && resultCode == -1) {
                    // Both lists are read as Parcelable lists under the same keys GoMemberManager
                    // uses to send them, and may be null if the screen did not return them.
                    ArrayList scMember = data.getParcelableArrayListExtra("MemberList");
                    ArrayList scAdmin = data.getParcelableArrayListExtra("AdminList");

                    mPresenter.UpdateList(scMember,scAdmin);
                }
                break;
        }
    }

    /**
     * These helpers turn the four licence views into slot indices 0 to 3 for DeleteLicence, and
     * onLongClick picks the helper from the view id.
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

    @Override
    public void SetName(String name) {
        jketName.setText(name);
    }

    @Override
    public void SetEasyName(String easyName) {
        jketEasyName.setText(easyName);
    }

    /**
     * Appends the literal "(管理员)" (administrator), so a phone "123" shows as "123(管理员)"; a null
     * phone shows as "null(管理员)".
     */
    @Override
    public void SetNumber(String phone) {
        jketNumber.setText(phone+"(管理员)");
    }

    @Override
    public void SetRegion(String region) {
        jktvAddress.setText(region);
    }

    /**
     * Shows a fixed "GPS位置(已定位)" (GPS location, located) label when an address exists, and an
     * empty label when it is null or empty, so the address text itself never appears here.
     */
    @Override
    public void SetAddress(String address) {
        jktvGPS.setText(StringUtils.isEmpty(address)?"":"GPS位置(已定位)");
    }

    /**
     * Slots 0 to 3 map to the four licence views. A null or empty image shows the add placeholder,
     * any other value is loaded asynchronously, and an index outside 0 to 3 is ignored.
     */
    @Override
    public void SetLicence(int index, String image) {
        switch (index){
            case 0:
                if (TextUtils.isEmpty(image))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(image);
                break;
            case 1:
                if (TextUtils.isEmpty(image))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(image);
                break;
            case 2:
                if (TextUtils.isEmpty(image))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(image);
                break;
            case 3:
                if (TextUtils.isEmpty(image))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(image);
                break;
        }
    }

    @Override
    public void SetSocial(String social) {
        jketSocial.setText(social);
    }

    @Override
    public void SetStreet(String street) {
        jketStreet.setText(street);
    }

    @Override
    public void SetTel(String tel) {
        jketTel.setText(tel);
    }

    @Override
    public void SetContactName(String name) {
        jketContact.setText(name);
    }

    @Override
    public void SetContactNumber(String phone) {
        jketContactNumber.setText(phone);
    }

    @Override
    public void SetContactPhone(String tel) {
        jketContactPhone.setText(tel);
    }

    @Override
    public void SetContactQQ(String qq) {
        jketContactQQ.setText(qq);
    }

    @Override
    public void SetContactWeixin(String weixin) {
        jketContactWeixin.setText(weixin);
    }

    @Override
    public void SetCompanyWeb(String web) {
        jketCompanyWeb.setText(web);
    }

    @Override
    public void SetCompanyEmail(String email) {
        jketEmail.setText(email);
    }

    @Override
    public void SetCompanyIntroduce(String introduce) {
        jketCompanyIntroduce.setText(introduce);
    }

    @Override
    public void SetCompanyWeixin(String weixin) {
        jketCompanyWeixin.setText(weixin);
    }

    @Override
    public void SetCompanyAlipay(String alipay) {
        jketCompanyAlipay.setText(alipay);
    }

    @Override
    public void SetCompanyBankAccount(String account) {
        jketCompanyAccount.setText(account);
    }

    @Override
    public void SetCompanyBankAccountName(String name) {
        jketCompanyAccountName.setText(name);
    }

    @Override
    public void SetCompanyBankAddress(String address) {
        jketCompanyAddress.setText(address);
    }

    /**
     * Picks the image source by its first character: a head starting with "/" is loaded as given,
     * and anything else, null included, is first passed through SCAlgorithm.GetFullPath.
     */
    @Override
    public void SetHead(String head) {
        if(head != null && head.startsWith("/"))
            jkivHead.SetImageAsync(head);
        else
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(head));
        // Also records the group in the local ImgDatabase under the host's tID, with the head and
        // the current name field encoded by DesUtils using the key from SCBaseActivity.getZXX().
        // The name is read from jketName at this moment, so it holds the new name only if SetName
        // ran first.
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(head,SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(),SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     * Builds the label around the count, for example 5 gives "子公司成员(5人):" (sub-company members, 5
     * people).
     */
    @Override
    public void SetMemberNum(int num) {
        jktvMemberNum.setText("子公司成员(" + num + "人):");
    }

    /**
     * One flag controls both the bottom action bar and the member row, so they are always shown or
     * hidden together.
     */
    @Override
    public void ShowTalk(boolean display) {
        vlBottom.setVisibility(display?View.VISIBLE:View.GONE);
        vlMember.setVisibility(display?View.VISIBLE:View.GONE);
    }

    @Override
    public void SetCanFind(boolean find) {
        jkcbCanFind.setChecked(find);
    }

    @Override
    public void SetAdminSay(boolean admin) {
        jkcbAdminSay.setChecked(admin);
    }

    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    /**
     * Business type and outlet name share the tv_qpc label, so whichever setter the presenter
     * calls last is the text shown.
     */
    @Override
    public void SetBusinessType(String businessType) {
        tv_qpc.setText(businessType);
    }

    @Override
    public void SetOutletName(String OutletName) {
        tv_qpc.setText(OutletName);
    }

    /**
     * A null country name falls back to "中国" (China); an empty string is shown as empty.
     */
    @Override
    public void SetCountryName(String countryName) {
        if (countryName != null) {
            CountryName.setText(countryName);
        } else {
            CountryName.setText("中国");
        }
    }

    /**
     * The three hide flags are boxed: null leaves the checkbox as it was instead of unchecking it.
     */
    @Override
    public void SetHidePersonInfo(Boolean hidePersonInfo) {
        if (hidePersonInfo == null) {
            return;
        }
        HidePersonInfo.setChecked(hidePersonInfo);
    }

    @Override
    public void SetHideAddressInfo(Boolean hideAddressInfo) {
        if (hideAddressInfo == null) {
            return;
        }
        HideAddressInfo.setChecked(hideAddressInfo);
    }

    @Override
    public void SetHideCompanyInfo(Boolean hideCompanyInfo) {
        if (hideCompanyInfo == null) {
            return;
        }
        HideCompanyInfo.setChecked(hideCompanyInfo);
    }

    /**
     * Checks the matching industry radio button for auto repair and parts, logistics, "跨境电商"
     * (cross-border e-commerce) or other. Null, or any other text, leaves the current selection
     * unchanged.
     */
    @Override
    public void SetSuoShuHangYe(String suoShuHangYe) {
        if (suoShuHangYe == null) {
            return;
        }
        switch (suoShuHangYe) {
            case "汽修汽配" :
                qipei.setChecked(true);
                break;
            case "物流" :
                wuliu.setChecked(true);
                break;
            case "跨境电商" :
                guowai.setChecked(true);
                break;
            case "其他" :
                other.setChecked(true);
                break;
        }
    }

    /**
     * The value is a JSON string parsed with Gson into a JingYingNeiRongBean. Its InputText goes
     * to the free-text field, and its SelectText, split on "、", becomes the tag list.
     */
    @Override
    public void SetJingYingNeiRong(String jingYingNeiRongBean) {
        if (jingYingNeiRongBean == null) {
            return;
        }
        // Any exception stops the update without a message. Steps already done, such as the text
        // or removed tags, stay as they are.
        try {
            Gson gson = new Gson();
            JingYingNeiRongBean jingYingNeiRong = gson.fromJson(jingYingNeiRongBean,JingYingNeiRongBean.class);
            if (jingYingNeiRong == null) {
                return;
            }
            JingYingNeiRong.setText(jingYingNeiRong.InputText);
            // The tags are rebuilt only when SelectText is present; a null SelectText keeps the
            // existing tags.
            if (jingYingNeiRong.SelectText != null && labelLayoutView != null) {
                // Java's split drops trailing empty pieces, so "A、B、" gives ["A","B"], while ""
                // gives [""]. That single empty piece still clears the tags and then adds none.
                String[] arrayTexts = jingYingNeiRong.SelectText.split("、");
                if (arrayTexts != null && arrayTexts.length > 0) {
                    // The tag views are removed from the layout first. The three backing lists of
                    // the LabelLayoutView are then cleared, so the view and its lists stay in step
                    // before the new tags are added.
                    for (TextView textView : labelLayoutView.getTextViewList()) {
                        if (textView == null) {
                            continue;
                        }
                        labelLayoutView.removeView(textView);
                    }
                    labelLayoutView.getTextViewList().clear();
                    labelLayoutView.getChoiceModelList().clear();
                    labelLayoutView.getModelArrayList().clear();
                    // Empty pieces, such as the one between "A、、B", are skipped, so no blank tag
                    // is created.
                    for (String text : arrayTexts) {
                        if (text == null) {
                            continue;
                        }
                        if (text.length() <= 0) {
                            continue;
                        }
                        labelLayoutView.addTagView(text);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onInoutItem(String selectContent) {

    }

    /**
     * Returns the label text of the first checked button among qipei, wuliu and guowai, so it
     * follows the layout's labels. "其他" (other) is returned when none of them is checked, and also
     * when other is checked.
     */
    @Override
    public String GetSuoShuHangYe() {
        if (qipei.isChecked()) {
            return qipei.getText().toString();
        }
        if (wuliu.isChecked()) {
            return wuliu.getText().toString();
        }
        if (guowai.isChecked()) {
            return guowai.getText().toString();
        }
        return "其他";
    }

    @Override
    public String GetJingYingNeiRong() {
        String inputContent = JingYingNeiRong.getText().toString();
        return inputContent;
    }

    /**
     * Joins the tag texts with "、" after each one, so the tags "A" and "B" give "A、B、", and no
     * tags give "". SetJingYingNeiRong's split drops that trailing separator, so the value can be
     * read back in.
     */
    @Override
    public String GetSelectJingYingNeiRong() {
        String selectContent = "";

        if (labelLayoutView != null) {
            if (labelLayoutView.getTextViewList() != null) {
                if (labelLayoutView.getTextViewList().size() > 0) {
                    for (TextView textView : labelLayoutView.getTextViewList()) {
                        if (textView == null) {
                            continue;
                        }
                        selectContent += textView.getText().toString() + "、";
                    }
                }
            }
        }

        return selectContent;
    }

    @Override
    public boolean GetHidePersonInfo() {
        return HidePersonInfo.isChecked();
    }

    @Override
    public boolean GetHideCompanyInfo() {
        return HideCompanyInfo.isChecked();
    }

    @Override
    public boolean GetHideAddressInfo() {
        return HideAddressInfo.isChecked();
    }

    @Override
    public String GetZFBShouKuanMa() {
        return null;
    }

    @Override
    public String GetWeiXingShouKuanMa() {
        return null;
    }

    @Override
    public String GetZFBErWeiMa() {
        return null;
    }

    @Override
    public String GetWeiXingErWeiMa() {
        return null;
    }

    @Override
    public void SetZFBShouKuanMa(String imageUrl) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String imageUrl) {

    }

    @Override
    public void SetZFBErWeiMa(String imageUrl) {

    }

    @Override
    public void SetWeiXingErWeiMa(String imageUrl) {

    }

    @Override
    public String GetName() {
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName() {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber() {
        return jketNumber.GetRealText();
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
        return jketSocial.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jketStreet.GetRealText();
    }

    @Override
    public String GetTel() {
        return jketTel.GetRealText();
    }

    @Override
    public String GetContactName() {
        return jketContact.GetRealText();
    }

    @Override
    public String GetContactNumber() {
        return jketContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone() {
        return jketContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ() {
        return jketContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin() {
        return jketContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb() {
        return jketCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail() {
        return jketEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce() {
        return jketCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin() {
        return jketCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay() {
        return jketCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount() {
        return jketCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName() {
        return jketCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress() {
        return jketCompanyAddress.GetRealText();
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
    public void PreviewImage(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath",imagePath);
        StartActivity(SCImageActivity.class,intent);
    }

    /**
     * Reports RESULT_OK to the host and finishes it. The local ImgDatabase record is then written
     * only for a group that already has a tID; its url field holds the encoded customerId, not the
     * head image.
     */
    @Override
    public void EditSuccess(String customerId) {
        activity.setResult(Activity.RESULT_OK);
        finish();

        // The host is finished but still referenced, so tID and GetName() are read from the views
        // and activity that remain in memory.
        if (activity.tID == null) {
            return;
        }

        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(customerId,SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(),SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     * The current region ids, which may be null, are passed as extras so the picker can start from
     * them. The pick returns through ACTIVITYRESULT_SETREGION with the ProvinceID, CityID,
     * DistrictID and Address keys.
     */
    @Override
    public void SelectRegion(Integer provinceID, Integer cityID, Integer districtID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID",provinceID);
        intent.putExtra("CityID",cityID);
        intent.putExtra("DistrictID",districtID);
        StartActivityForResult(SCSelectProvinceActivity.class,intent,ACTIVITYRESULT_SETREGION);
    }

    /**
     * The current position is sent to the address picker, and its result comes back under the same
     * Longitude, Latitude and Address keys that onActivityResult reads.
     */
    @Override
    public void SelectAddress(Double longitude, Double latitude, String address) {
        Intent intent = new Intent();
        intent.putExtra("Longitude",longitude);
        intent.putExtra("Latitude",latitude);
        intent.putExtra("Address",address);
        StartActivityForResult(SCSelectAddressActivity.class,intent,ACTIVITYRESULT_SETADDRESS);
    }

    /**
     * A null customer id falls back to the host's ParentID before it is sent as "ID". The current
     * member and admin lists go with it, and the edited lists come back under
     * ACTIVITYRESULT_MEMBER.
     */
    @Override
    public void GoMemberManager(String countryCustomerID) {
        if (countryCustomerID == null) {
            countryCustomerID = activity.ParentID;
        }

        Intent intent = new Intent();
        // The extras class loader is set to the one that loaded SCGroupBean, so the Parcelable
        // group bean can be unparceled from these extras.
        intent.setExtrasClassLoader(SCGroupBean.class.getClassLoader());

        intent.putExtra("Submit",true);
        intent.putExtra("Type",2);
        intent.putExtra("ID",countryCustomerID);
        intent.putExtra("MemberList",mPresenter.GetMemberList());
        intent.putExtra("AdminList",mPresenter.GetAdminList());
        intent.putExtra("GroupBean",(Parcelable) scGroupBean);
        intent.putExtra("isShowSub",true);

        StartActivityForResult(SCMemberManagerActivity.class,intent,ACTIVITYRESULT_MEMBER);
    }

    /**
     * Finishes this screen, opens the main activity and then posts SCUpdateGroupEvent so that any
     * subscriber to that event can refresh after a leave or delete.
     */
    @Override
    public void GoBack() {
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    /**
     * Opens the chat screen for the group, with groupID as the target, the caller's id and the
     * group name as the title. The two numeric type extras are passed as they are.
     */
    @Override
    public void GotoTalk(String groupID, String id,String name) {
        Intent intent = new Intent();
        intent.putExtra("Type",1);
        intent.putExtra("UserType",1);
        intent.putExtra("TargetID",groupID);
        intent.putExtra("ID",id);
        intent.putExtra("Title",name);
        StartActivity(SCChatActivity.class,intent);
    }

    /**
     * The "Content" extra is taken from the host's tID; the customerID parameter is not used, and
     * only number, phone and name come from the arguments.
     */
    @Override
    public void GoQRCode(String customerID,String number,String phone,String name) {
        Intent intent = new Intent();
        intent.putExtra("Content",activity.tID);
        intent.putExtra("Number",number);
        intent.putExtra("Phone",phone);
        intent.putExtra("Name",name);
        StartActivity(SCMyQRCodeActivity.class,intent);
    }

    /**
     * Maps the pressed view's id to its licence slot. A view that has no matching case still has
     * its long press consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.jkivLicence1 :
                DeleteLicence1();
                break;
            case R.id.jkivLicence2 :
                DeleteLicence2();
                break;
            case R.id.jkivLicence3 :
                DeleteLicence3();
                break;
            case R.id.jkivLicence4 :
                DeleteLicence4();
                break;
        }
        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    /**
     * Common
     */
    JKImageView jkivHead;
    /**
     * The getters above read these JK controls through GetRealText, while the setters write them
     * with setText.
     */
    JKEditText jketName;
    JKEditText jketEasyName;
    JKTextView jketNumber;
    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKCheckBox jkcbAdminSay;
    JKCheckBox jkcbCanFind;

    /**
     * Contact
     */
    JKEditText jketSocial;
    JKEditText jketStreet;
    JKEditText jketTel;
    JKEditText jketContact;
    JKEditText jketContactNumber;
    JKEditText jketContactPhone;
    JKEditText jketContactQQ;
    JKEditText jketContactWeixin;

    JKRelativeLayout jkvrQRCode;

    /**
     * Company
     */
    JKEditText jketCompanyWeb;
    JKEditText jketEmail;
    JKEditText jketCompanyIntroduce;
    JKEditText jketCompanyWeixin;
    JKEditText jketCompanyAlipay;
    JKEditText jketCompanyAccount;
    JKEditText jketCompanyAccountName;
    JKEditText jketCompanyAddress;

    /**
     * These rows and the bottom bar are the click targets and visibility switches used by
     * InitData, ShowTalk and SetMemberNum; vlBottom holds the talk, exit and delete actions.
     */
    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlMember;
    JKTextView jktvMemberNum;
    LinearLayout vlBottom;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
}
