/*
 * Edits the signed-in user's profile: it binds the form views, pushes user input to an
 * SCUserInfoPresenter and lets that presenter fill the form back through the IUserInfoView
 * setters. Taps and long presses go through RxView streams throttled to 500 ms and call presenter
 * actions. Pickers for head, region and GPS address return through onActivityResult. Country,
 * outlet and refresh signals arrive as EventBus events on the main thread. The presenter is
 * created in InitData after the views exist, and its model is saved to and restored from the
 * instance-state bundle. Setting the member ID or head, and finishing an update, also writes
 * DES-encoded identity and image rows to local databases.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.JingYingNeiRongBean;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.event.SCSubmitUserInfoEvent;
import com.cjj.sungocar.data.model.SCUserInfoModel;
import com.cjj.sungocar.data.response.SCUpdateIMUserInfoResponse;
import com.cjj.sungocar.db.IdentityDatabase;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.Identity;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCUserInfoPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.AlipayCodeActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCJYNRActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectCountryActivity;
import com.cjj.sungocar.view.activity.SCSelectHeadActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;
import com.cjj.sungocar.view.activity.WechatCodeActivity;
import com.cjj.sungocar.view.ui.IUserInfoView;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.google.gson.Gson;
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

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the Set* methods fill widgets and the Get* methods read them back.
 * It also handles long presses on the licence images and the tag-input callback of
 * LabelLayoutView. The host must be an SCUserInfoActivity because onAttach casts the context to
 * it.
 */
public class SCUserInfoFragment extends SCBaseFragment implements IUserInfoView, View.OnLongClickListener,LabelLayoutView.OnInputValueListener{


    /**
     * Profile text fields. They are bound in onCreateView, written by the matching Set* methods
     * and read with GetRealText by the Get* methods.
     */
    JKEditText jketNickName;
    JKEditText jketQQ;
    JKEditText jketWechat;
    JKEditText jketName;
    JKEditText jketAlipay;
    JKEditText jketBankAddress;
    JKEditText jketBankNumber;
    JKEditText jketBankName;
    JKEditText jketSign;
    JKEditText jketStreet;
    /**
     * Privacy flags. Each is set from a nullable Boolean and read back as a plain boolean.
     */
    CheckBox HidePersonInfo;
    CheckBox CanNotSearch;
    CheckBox HideAddressInfo;

    /**
     * jktvGPS shows only a located/blank status, and jktvID and jktvPhone are display-only views
     * that offer copy actions on long press.
     */
    JKTextView jktvGPS;
    JKTextView jktvAddress;
    JKTextView jktvSubmit;
    JKTextView jktvID;
    JKTextView jktvPhone;
    JKRelativeLayout jkvrQRCode;
    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout ll_qpc;

    /**
     * Four licence image slots, mapped to presenter indices 0 to 3 by click, long-click and
     * SetLicence.
     */
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKScrollView jksvScroll;

    TextView tv_qpc;

    /**
     * Business-content block: free text goes in JingYingNeiRong and picked tags go in
     * labelLayoutView. Both are serialised together as JSON elsewhere and parsed back in
     * SetJingYingNeiRong.
     */
    EditText JingYingNeiRong;
    TextView click_neirong;
    TextView alipaycode;
    TextView wechatcode;
    /**
     * Industry choice. GetSuoShuHangYe maps the checked button to its stored label, and
     * SetSuoShuHangYe maps a label back to a button.
     */
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    /**
     * Country field. It is filled by SetCountryName or by the SCCountryBean event, and it is
     * pushed to the presenter explicitly before each submit.
     */
    EditText CountryName;
    TextView click_country;
    public LabelLayoutView labelLayoutView;

    JKRoundImageView jkivHead;

    /**
     * Host activity captured in onAttach. It is used as the Activity for head selection and to set
     * the result in UpdateBack.
     */
    private SCUserInfoActivity activity;
    /**
     * Created in InitData, so it is null until onActivityCreated has run. onSaveInstanceState and
     * the event handlers depend on it.
     */
    private SCUserInfoPresenter mPresenter;

    /**
     * True once LoadData has been issued for this fragment. It is kept across recreation through
     * the "Init" key, so a recreated fragment restores its saved model instead of reloading from
     * the presenter.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when the fragment is recreated, then consumed by onViewStateRestored to load
     * the backed-up model exactly once.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable  Bundle savedInstanceState) {

        if (savedInstanceState != null)
        {
            // Restores the flag before InitData runs in onActivityCreated, which is where it
            // decides between a fresh load and a restore.
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View v = inflater.inflate(R.layout.sungocar_userinfofragment, null);

        click_country = v.findViewById(R.id.click_country);
        // The country picker is started without a request code, so nothing comes back through
        // onActivityResult. CountryName changes only through the SCCountryBean subscriber or
        // SetCountryName.
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCSelectCountryActivity.class);
                startActivity(intent);
            }
        });

        click_neirong = v.findViewById(R.id.click_neirong);
        // The radio buttons are read when the click happens, not when the listener is attached, so
        // they are already bound even though qipei is looked up further down.
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCJYNRActivity.class);
                // Default label sent when no industry button is checked.
                String str = "汽修汽配";
                if (qipei.isChecked()) {
                    str = "汽修汽配";
                } else if (wuliu.isChecked()) {
                    str = "物流";
                } else if (guowai.isChecked()) {
                    str = "电商";
                } else if (other.isChecked()) {
                    str = "其他";
                }
                // Passes the current industry to the business-content screen under "typeText". For
                // example, with wuliu checked the extra carries the second label.
                intent.putExtra("typeText", str);
                startActivity(intent);
            }
        });

        qipei = (RadioButton) v.findViewById(R.id.qipei);

        labelLayoutView = (LabelLayoutView) v.findViewById(R.id.lablayout);
        // This fragment receives the label view's input callback in onInoutItem.
        labelLayoutView.setOnInputValueListener(this);

        wuliu = (RadioButton) v.findViewById(R.id.wuliu);
        guowai = (RadioButton) v.findViewById(R.id.guowai);
        other = (RadioButton) v.findViewById(R.id.other);
        wechatcode = (TextView) v.findViewById(R.id.wechatcode);
        JingYingNeiRong = (EditText) v.findViewById(R.id.JingYingNeiRong);
        alipaycode = (TextView) v.findViewById(R.id.alipaycode);
        CountryName = (EditText) v.findViewById(R.id.CountryName);

        HidePersonInfo = (CheckBox)v.findViewById(R.id.HidePersonInfo);
        CanNotSearch = (CheckBox)v.findViewById(R.id.CanNotSearch);
        HideAddressInfo = (CheckBox)v.findViewById(R.id.HideAddressInfo);

        jktvAddress = (JKTextView)v.findViewById(R.id.jktvAddress);
        tv_qpc = (TextView)v.findViewById(R.id.tv_qpc);
        jktvGPS = (JKTextView)v.findViewById(R.id.jktvGPS);
        jketNickName = (JKEditText)v.findViewById(R.id.jketNickName);
        jketQQ = (JKEditText)v.findViewById(R.id.jketQQ);
        jketWechat = (JKEditText)v.findViewById(R.id.jketWechat);
        jketSign = (JKEditText)v.findViewById(R.id.jketSign);
        jketName = (JKEditText)v.findViewById(R.id.jketName);
        jketAlipay = (JKEditText)v.findViewById(R.id.jketAlipay);
        jkivLicence1 = (JKImageView)v.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView)v.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView)v.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView)v.findViewById(R.id.jkivLicence4);
        jksvScroll = (JKScrollView)v.findViewById(R.id.jksvScroll);

        jkivHead = (JKRoundImageView)v.findViewById(R.id.jkivHead);
        jktvID = (JKTextView)v.findViewById(R.id.jktvID);
        jktvPhone = (JKTextView)v.findViewById(R.id.jktvPhone);
        jketStreet = (JKEditText)v.findViewById(R.id.jketStreet);
        vlGPS = (LinearLayout)v.findViewById(R.id.vlGPS);
        ll_qpc = (LinearLayout)v.findViewById(R.id.ll_qpc);
        jketBankAddress = (JKEditText)v.findViewById(R.id.jketBankAddress);
        jketBankNumber = (JKEditText)v.findViewById(R.id.jketBankNumber);
        jketBankName = (JKEditText)v.findViewById(R.id.jketBankName);
        jktvSubmit = (JKTextView)v.findViewById(R.id.jktvSubmit);
        vlAddress = (LinearLayout)v.findViewById(R.id.vlAddress);
        jkvrQRCode = (JKRelativeLayout)v.findViewById(R.id.jkvrQRCode);

        jkivHead = (JKRoundImageView)v.findViewById(R.id.jkivHead);

        // These long-press listeners delete licence images through onLongClick. The short-tap
        // handlers for the same views are attached later in InitData.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Together with the "Backup" parcel, this lets a recreated fragment skip LoadData and
        // rebuild the presenter model from the bundle.
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable  Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onActivityCreated, so InitData has already created the presenter and decided
        // whether this is a recreation.
        if (bRecycle == true)
        {
            bRecycle = false;
            // Restores the model saved in onSaveInstanceState, then re-fetches the image data the
            // model refers to.
            mPresenter.LoadModel((SCUserInfoModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        activity = (SCUserInfoActivity)context;
    }

    @Override
    public void onActivityCreated(@Nullable  Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers here and unregisters in onDestroyView, so events are only handled while this
        // view exists.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean event) {
        if (event == null) {
            return;
        }
        // Fills the country field from a selection posted on the bus. A null event is ignored.
        CountryName.setText(event.getCountryName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateIMUserInfoResponse event) {
        if (event == null) {
            return;
        }
        // Any IM profile update triggers a full reload from the presenter. The event's own
        // contents are not read.
        mPresenter.LoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean event) {
        if (event == null) {
            return;
        }
        // The posted bean is only a signal here: the form reloads from the presenter rather than
        // reading the bean.
        mPresenter.LoadData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so a recreated view registers again
        // without duplicates.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent event) {
        // Bus-driven submit, matching the submit button: the typed country goes to the presenter
        // first because the view exposes no getter for it.
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.UpdateUserInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {//选择所属门店
        // Shows the chosen outlet name and records its id and name in the presenter. The guard
        // skips this when the view is not bound or the event is null.
        if (null != tv_qpc && null != event) {
            tv_qpc.setText(event.getName());
            mPresenter.UpdateCarCityId(event.getId(),event.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires every throttled action to the presenter, then either loads data (first start) or marks
     * the fragment for restore (recreation). It must run after onCreateView has bound the views.
     */
    void InitData()
    {
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WechatCodeActivity.class);
                startActivity(intent);
            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlipayCodeActivity.class);
                startActivity(intent);
            }
        });

        // Created before any subscription can fire or any state can be saved. Every handler below
        // calls it.
        mPresenter = new SCUserInfoPresenter(this);

        //监听回车键
        RxView.keys(jketBankName, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Accepts only the key-up of Enter, so one press, which produces both a down and
                // an up event, submits once.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Enter in the bank-name field calls UpdateUserInfo on its own, without
                        // first sending the country field to the presenter.
                        mPresenter.UpdateUserInfo();
                    }
                });

        // throttleFirst passes the first click in each 500 ms window and drops the rest. Two taps
        // 200 ms apart submit once; a tap 600 ms later submits again.
        RxView.clicks(jktvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The country is pushed before UpdateUserInfo so the update includes the
                        // current text.
                        mPresenter.UpdateCountryName(CountryName.getText().toString());
                        mPresenter.UpdateUserInfo();
                    }
                });

        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The presenter answers through SelectHead(String), which starts the head
                        // picker with request code ACTIVITYRESULT_SETHEAD.
                        mPresenter.SelectHead(activity);
                    }
                });

        RxView.clicks(jkivLicence1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The second argument is the slot index that SetLicence and DeleteLicence
                        // also use: 0 for jkivLicence1 up to 3 for jkivLicence4.
                        mPresenter.SelectLicence(getActivity(), 0);
                    }
                });

        RxView.clicks(jkivLicence2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 1);
                    }
                });

        RxView.clicks(jkivLicence3)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 2);
                    }
                });

        RxView.clicks(jkivLicence4)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 3);
                    }
                });

        RxView.clicks(vlAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The presenter answers through SelectRegion(Integer, Integer, Integer)
                        // with the current IDs. The result returns under ACTIVITYRESULT_SETREGION.
                        mPresenter.SelectRegion();
                    }
                });

        RxView.clicks(vlGPS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The presenter answers through SelectAddress with the current
                        // coordinates. The picked location returns under
                        // ACTIVITYRESULT_SETADDRESS.
                        mPresenter.SelectAddress();
                    }
                });

        RxView.clicks(ll_qpc)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The outlet search screen is started without a request code. The
                        // selection is applied only in the ListOutLetBean subscriber.
                        Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                        intent.putExtra("title", "选择所属市场");
                        startActivity(intent);
                    }
                });

        RxView.clicks(jkvrQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leads to SelectQRCode below, which reads identity data from
                        // SCAccountManager rather than from the form.
                        mPresenter.SelectQRCode();
                    }
                });

        RxView.longClicks(jktvPhone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                        public void accept(Object o) throws Exception {

                        // Long press on the phone field offers two actions. Position 0 hands the
                        // number to SMSSystem.EditPhone, and position 1 copies it and shows a
                        // toast.
                        JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"},
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog matdialog, View itemView,
                                                            int position, CharSequence text) {
                                        if (position == 0)
                                        {
                                            // GetPhone is read when the item is chosen, so it
                                            // reflects whatever SetPhone last displayed.
                                            SMSSystem.EditPhone(GetPhone());
                                        }
                                        else if (position == 1)
                                        {
                                            JKSystem.Copy(GetPhone());
                                            JKToast.Show("复制成功", 1);
                                        }
                                    }
                                });
                    }
                });

        RxView.longClicks(jktvID)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Single-item menu: position 0 copies the member ID shown in jktvID.
                        JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"},
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog matdialog, View itemView,
                                                            int position, CharSequence text) {
                                        if (position == 0)
                                        {
                                            JKSystem.Copy(GetMemberID());
                                            JKToast.Show("复制成功", 1);
                                        }
                                    }
                                });
                    }
                });

        // On a fresh start this issues the one LoadData. After recreation, bInit is already true
        // from the bundle, so loading is left to onViewStateRestored.
        if (bInit == false) {
            bInit = true;
            mPresenter.LoadData();
        } else {
            // Consumed once in onViewStateRestored.
            bRecycle = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are dropped whatever the result code is, so a cancelled picker
        // that returns no data never reaches onResult.
        if (data != null) {
            switch (requestCode) {
                // Missing coordinate extras default to 0, and onResult forwards them only when the
                // result code is RESULT_OK.
                case ACTIVITYRESULT_SETADDRESS: {
                    String address = data.getStringExtra("Address");
                    double longitude = data.getDoubleExtra("Longitude", 0);
                    double latitude = data.getDoubleExtra("Latitude", 0);
                    onResult(resultCode, address, longitude, latitude);
                    break;
                }

                case ACTIVITYRESULT_SETREGION: {
                    String name = data.getStringExtra("Address");
                    // Missing region IDs default to 0.
                    int provinceIsTZS = data.getIntExtra("ProvinceID", 0);
                    int cityIsTZS = data.getIntExtra("CityID", 0);
                    int districtIsTZS = data.getIntExtra("DistrictID", 0);

                    onResult(resultCode, provinceIsTZS, cityIsTZS, districtIsTZS, name);
                    break;
                }

                case ACTIVITYRESULT_SETHEAD: {
                    // The head picker returns an int extra; 0 is used when it is absent.
                    onResult(resultCode, data.getIntExtra("Head", 0));
                    break;
                }

            }
        }
    }

    /**
     * Each overload is picked by its parameter list, and each applies its change only on
     * RESULT_OK.
     */
    void onResult(int resultCode, String address, double longitude, double latitude) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateAddress(address, longitude, latitude);
        }
    }

    /**
     * Forwards the picked region IDs and their display name to the presenter.
     */
    void onResult(int resultCode, int provinceID, int cityID, int districtID, String address) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateRegion(provinceID, cityID, districtID, address);
        }
    }

    /**
     * Forwards the picked head value to the presenter.
     */
    void onResult(int resultCode, int head) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateHead(head);
        }
    }

    /**
     * Each DeleteLicenceN forwards slot N-1 to the presenter, and onLongClick chooses among them
     * by view id.
     */
    void DeleteLicence1()
    {
        mPresenter.DeleteLicence(0);
    }

    void DeleteLicence2()
    {
        mPresenter.DeleteLicence(1);
    }

    void DeleteLicence3()
    {
        mPresenter.DeleteLicence(2);
    }

    void DeleteLicence4()
    {
        mPresenter.DeleteLicence(3);
    }

    //隐藏用户信息
    @Override
    public void SetHidePersonInfo(Boolean checked) {
        // A null value leaves the checkbox as it is; passing it on would fail when unboxed to
        // setChecked(boolean).
        if (checked == null)
        {
            //无效操作
            return;
        }

        HidePersonInfo.setChecked(checked);
    }

    //隐藏所在地址
    @Override
    public void SetHideAddressInfo(Boolean checked) {
        if (checked == null)
        {
            //无效操作
            return;
        }

        HideAddressInfo.setChecked(checked);
    }

    @Override
    public void SetSuoShuHangYe(String hangye) {
        if (hangye == null)
        {
            //无效操作
            return;
        }


        // A label matching none of the cases leaves the radio group untouched, so the previous
        // choice stays checked.
        switch (hangye) {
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
    public void SetJingYingNeiRong(String jingYingNeiRong) {
        // A null string leaves the text field and tags unchanged.
        if (jingYingNeiRong == null)
        {
            //无效操作
            return;
        }
        try {
            Gson gson = new Gson();
            // Expects JSON with InputText and SelectText fields. Malformed input throws and is
            // swallowed by the catch below.
            JingYingNeiRongBean bean = gson.fromJson(jingYingNeiRong, JingYingNeiRongBean.class);
            if (bean == null) return;
            JingYingNeiRong.setText(bean.InputText);
            String SelectText = bean.SelectText;
            if (null != SelectText) {
                // SelectText is the joined string that GetSelectJingYingNeiRong produces. For
                // example, "A、B、" splits into ["A", "B"], because String.split drops trailing
                // empty strings.
                String[] split = SelectText.split("、");
                if (null != split && split.length > 0) {
                    if (null != labelLayoutView) {
                        // Existing tag views are removed and all three backing lists cleared
                        // before re-adding, so reloading the same data does not duplicate tags.
                        List<TextView> textViewList = labelLayoutView.getTextViewList();
                        for (int i = 0; i < textViewList.size(); i++) {
                            TextView textView = textViewList.get(i);
                            if (null == textView) continue;
                            labelLayoutView.removeView(textView);
                        }
                        labelLayoutView.getTextViewList().clear();
                        labelLayoutView.getChoiceModelList().clear();
                        labelLayoutView.getModelArrayList().clear();
                        for (int i = 0; i < split.length; i++) {
                            String value = split[i];
                            // Skips empty pieces from consecutive separators, so "A、、B" still
                            // yields only the tags A and B.
                            if (null == value || value.length() <= 0) continue;
                            labelLayoutView.addTagView(value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or view error ends the call silently, possibly after the free text has
            // already been set.
            return;
        }

    }

    //拒绝被搜索
    @Override
    public void SetCanNotSearch(Boolean checked) {
        if (checked == null)
        {
            //无效操作
            return;
        }

        CanNotSearch.setChecked(checked);
    }

    @Override
    public void SetHead(String head) {

        // Values starting with "/" are used as they are. Anything else, including null, is
        // resolved through SCAlgorithm.GetFullPath first.
        if (head != null && head.startsWith("/")) {
            jkivHead.SetImageAsync(head);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(head));
        }

        // The key from getZXX encodes every stored field, and the row is keyed by the plain user
        // ID.
        String zxx = SCBaseActivity.getZXX();

        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(head, zxx));
        // The nickname is read from the field at call time, so this stores whatever SetNickName
        // put there before this call.
        imgData.setName(DesUtils.encode(GetNickName(), zxx));

        ImgDatabase.getInstance(getActivity())
                .getImgDao()
                .insert(imgData);
    }

    @Override
    public void SetMemberID(String memberID) {
        // Set first because the identity row below reads jktvID back.
        jktvID.setText(memberID);

        //更新
        String zxx = SCBaseActivity.getZXX();

        // Stores an encoded identity row keyed by the current user ID. The phone and name come
        // from the form as they are at this moment, so the order of the presenter's Set* calls
        // decides what is saved.
        Identity identity = new Identity();
        identity.setId(SCAccountManager.GetInstance().GetUserID());
        identity.setUserId(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), zxx));
        identity.setIdentityID(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), zxx));
        identity.setName(DesUtils.encode(GetNickName(), zxx));
        identity.setNoString(DesUtils.encode(jktvID.getText().toString(), zxx));
        identity.setPhone(DesUtils.encode(jktvPhone.getText().toString(), zxx));
        identity.setGroupType(-1);

        IdentityDatabase.getInstance(getActivity())
                .getIdentityDao()
                .insert(identity);
    }

    @Override
    public void SetNickName(String nickName) {
        jketNickName.setText(nickName);
    }

    @Override
    public void SetSign(String sign) {
        jketSign.setText(sign);
    }

    @Override
    public void SetPhone(String phone) {
        jktvPhone.setText(phone);
    }

    @Override
    public void SetTrueName(String trueName) {
        jketName.setText(trueName);
    }

    @Override
    public void SetQQ(String qq) {
        jketQQ.setText(qq);
    }

    @Override
    public void SetWechat(String wechat) {
        jketWechat.setText(wechat);
    }

    @Override
    public void SetRegion(String region) {
        jktvAddress.setText(region);
    }

    @Override
    public void SetAddress(String address) {
        // Only a located/blank status is shown, never the address text itself. A null or empty
        // address clears the label.
        jktvGPS.setText(StringUtils.isEmpty(address )? "" : "已定位");
    }

    @Override
    public void SetAlipay(String alipay) {
        jketAlipay.setText(alipay);
    }

    @Override
    public void SetBankAddress(String bankAddress) {
        jketBankAddress.setText(bankAddress);
    }

    @Override
    public void SetBankAccount(String bankAccount) {
        jketBankNumber.setText(bankAccount);
    }

    @Override
    public void SetBankName(String bankName) {
        jketBankName.setText(bankName);
    }

    @Override
    public void SetStreet(String street) {
        jketStreet.setText(street);
    }

    @Override
    public void SetWeiXingShouKuanMa(String url) {
    }

    @Override
    public void SetWeiXingErWeiMa(String url) {
    }

    @Override
    public void SetZFBShouKuanMa(String url) {
    }

    @Override
    public void SetZFBErWeiMa(String url) {
    }

    @Override
    public void SetBusinessType(String type) {

    }

    @Override
    public void SetLicence(int licenceIndex, final String url) {
        // Indices 0 to 3 select a slot and any other index is ignored. For each slot, a null or
        // empty URL shows the R.drawable.add placeholder; otherwise the image loads
        // asynchronously.
        switch (licenceIndex) {
            case 0: {
                if (TextUtils.isEmpty(url)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(url);
                }

            }
            break;

            case 1: {
                if (TextUtils.isEmpty(url)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(url);
                }

            }
            break;

            case 2: {
                if (TextUtils.isEmpty(url)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(url);
                }

            }
            break;

            case 3: {
                if (TextUtils.isEmpty(url)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(url);
                }

            }
            break;

        }
    }

    @Override
    public void SetScrollY(int y) {
        jksvScroll.setScrollY(y);
    }

    @Override
    public void SetCountryName(String country) {
        CountryName.setText(country);
    }

    @Override
    public void SetOutletName(String outName) {
        tv_qpc.setText(outName);
    }

    @Override
    public String GetMemberID() {
        // Read through GetRealText on the display view, the same view the ID long-press copy uses.
        return jktvID.GetRealText();
    }

    @Override
    public String GetNickName() {
        return jketNickName.GetRealText();
    }

    @Override
    public String GetSign() {
        return jketSign.GetRealText();
    }

    @Override
    public String GetPhone() {
        return jktvPhone.GetRealText();
    }

    @Override
    public String GetTrueName() {
        return jketName.GetRealText();
    }

    @Override
    public String GetQQ() {
        return jketQQ.GetRealText();
    }

    @Override
    public String GetWechat() {
        return jketWechat.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress() {
        // Returns the status label that SetAddress wrote, not the address itself.
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetAlipay() {
        return jketAlipay.GetRealText();
    }

    @Override
    public String GetBankAddress() {
        return jketBankAddress.GetRealText();
    }

    @Override
    public String GetBankAccount() {
        return jketBankNumber.GetRealText();
    }

    @Override
    public String GetBankName() {
        return jketBankName.GetRealText();
    }

    @Override
    public String GetSuoShuHangYe() {

        // When no button is checked, this falls through to the last label, so it never returns
        // null.
        if (qipei.isChecked())
            return "汽修汽配";
        else if (wuliu.isChecked())
            return "物流";
        else if (guowai.isChecked())
            return "跨境电商";
        else
            return "其他";

    }

    @Override
    public String GetStreet() {
        return jketStreet.GetRealText();
    }

    @Override
    public String GetJingYingNeiRong() {
        // Uses the plain EditText text, so it returns an empty string rather than null when
        // nothing is typed.
        return JingYingNeiRong.getText().toString();
    }

    @Override
    public String GetSelectJingYingNeiRong() {
        // Joins every non-null tag view's text, each followed by "、". For tags A and B it returns
        // "A、B、", and with no tags it returns "".
        String SelectText = "";
        if (null != labelLayoutView && null != labelLayoutView.getTextViewList() && labelLayoutView.getTextViewList().size() > 0) {
            List<TextView> textViewList = labelLayoutView.getTextViewList();
            for (TextView textView : textViewList) {
                if (null == textView) continue;
                SelectText += textView.getText().toString() + "、";
            }
            return SelectText;
        }
        return SelectText;
    }

    @Override
    public String GetWeiXingShouKuanMa() {
        return null;
    }

    @Override
    public String GetWeiXingErWeiMa() {
        return null;
    }

    @Override
    public String GetZFBShouKuanMa() {
        return null;
    }

    @Override
    public String GetZFBErWeiMa() {
        return null;
    }

    //隐藏用户信息
    @Override
    public boolean GetHidePersonInfo() {
        return HidePersonInfo.isChecked();
    }

    //隐藏所在地址
    @Override
    public boolean GetHideAddressInfo() {
        return HideAddressInfo.isChecked();
    }

    //拒绝被搜索
    @Override
    public boolean GetCanNotSearch() {
        return CanNotSearch.isChecked();
    }

    @Override
    public int GetScrollY() {
        return jksvScroll.getScrollY();
    }

    @Override
    public void SelectHead(String head) {
        // The current head goes in as "Head". The picked value comes back under the same key in
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("Head", head);
        StartActivityForResult(SCSelectHeadActivity.class, intent, ACTIVITYRESULT_SETHEAD);
    }

    @Override
    public void PreviewImage(String url) {
        Intent intent = new Intent();
        // Opens the full-size image viewer with the path under "ImagePath".
        intent.putExtra("ImagePath", url);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void GoBack() {
        finish();
    }

    @Override
    public void UpdateBack(String head) {
        // Marks the host activity's result as OK and then closes it.
        activity.setResult(Activity.RESULT_OK);
        finish();

        //更新
        String zxx = SCBaseActivity.getZXX();

        // Writes the same encoded identity row that SetMemberID writes, using the form's current
        // name, ID and phone.
        Identity identity = new Identity();
        identity.setId(SCAccountManager.GetInstance().GetUserID());
        identity.setUserId(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), zxx));
        identity.setIdentityID(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), zxx));
        identity.setName(DesUtils.encode(GetNickName(), zxx));
        identity.setNoString(DesUtils.encode(jktvID.getText().toString(), zxx));
        identity.setPhone(DesUtils.encode(jktvPhone.getText().toString(), zxx));
        identity.setGroupType(-1);

        IdentityDatabase.getInstance(getActivity())
                .getIdentityDao()
                .insert(identity);

        //更新头像
        ImgData imgData = new ImgData();
        // Stores the encoded head and nickname under the user ID, mirroring SetHead.
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(head, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetNickName(), SCBaseActivity.getZXX()));

        ImgDatabase.getInstance(getActivity())
                .getImgDao()
                .insert(imgData);

    }

    @Override
    public void SelectRegion(Integer provinceID, Integer cityID, Integer districtID) {
        Intent intent = new Intent();
        // The IDs are boxed Integers, so the intent stores them as Serializable extras. The
        // result, by contrast, is read with getIntExtra.
        intent.putExtra("ProvinceID", provinceID);
        intent.putExtra("CityID", cityID);
        intent.putExtra("DistrictID", districtID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress(Double longitude, Double latitude, String address) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", longitude);
        intent.putExtra("Latitude", latitude);
        intent.putExtra("Address", address);

        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void SelectQRCode() {
        Intent intent = new Intent();
        // All four extras come from SCAccountManager, so unsaved edits on this form do not appear
        // in the QR screen.
        intent.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
        intent.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
        intent.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
        intent.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the four licence images register this listener. Any other id falls through and the
        // press is still consumed.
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

        // Returning true consumes the long press, so the view's click handling does not run on
        // release.
        return true;
    }

    @Override
    public void onInoutItem(String inputStr) {
    }

    /**
     * These must stay final ints with literal initialisers so they remain constant expressions
     * usable as case labels in onActivityResult. Their values must also stay distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_SETHEAD = 3;
}
