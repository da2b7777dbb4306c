/*
 * Android form fragment for creating a private child group. It binds the edit fields, four licence
 * image slots, a head image and two checkboxes, and sends every user action to
 * SCCreatePrivateGroupPresenter, which writes and reads the form back through the
 * ICreatePrivateGroupView setters and getters. A submit tap or an SCSubmitUserInfoEvent from
 * EventBus triggers CreateGroup with the host activity's tID. Picker screens return through
 * onActivityResult, and their results go into the presenter's Update methods. The lifecycle order
 * matters: onAttach stores the host, onCreateView binds the views, and onActivityCreated registers
 * for events and builds the presenter. After that, onViewStateRestored may reload a saved model.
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
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCSubmitUserInfoEvent;
import com.cjj.sungocar.data.model.SCCreatePrivateGroupModel;
import com.cjj.sungocar.present.SCCreatePrivateGroupPresenter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCCreatePrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.ui.ICreatePrivateGroupView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCCreatePrivateChildGroupFragment extends SCBaseFragment implements ICreatePrivateGroupView, View.OnLongClickListener {
    /**
     * Becomes true on the first InitData and is saved under "Init". When it comes back already
     * true, the fragment is being recreated.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on recreation so that onViewStateRestored reloads the backed-up model
     * exactly once, then cleared there.
     */
    private boolean bRecycle = false;

    /**
     * These request codes must stay distinct and match the switch in onActivityResult, or picker
     * results would go to the wrong Update call.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity type
     * throws ClassCastException. Its tID identifies the group for CreateGroup and the member
     * manager.
     */
    private SCCreatePrivateChildGroupActivity activity;

    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKTextView jktvSubmit;

    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlMember;
    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;
    JKEditText jketSocial;
    JKEditText jketStreet;
    JKEditText jketTel;
    JKEditText jketContact;
    JKEditText jketContactNumber;
    JKEditText jketContactPhone;
    JKEditText jketContactQQ;
    JKEditText jketContactWeixin;
    JKEditText jketCompanyWeb;
    JKEditText jketEmail;
    JKEditText jketCompanyIntroduce;
    JKEditText jketCompanyWeixin;
    JKEditText jketCompanyAlipay;
    JKEditText jketCompanyAccount;
    JKEditText jketCompanyAccountName;
    JKEditText jketCompanyAddress;
    JKRoundImageView jkivHead;
    JKCheckBox jkcbAdminSay;
    JKCheckBox jkcbCanFind;

    private SCCreatePrivateGroupPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring "Init" here, before InitData runs, is what lets InitData tell a recreation
        // from a first start.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_createprivatechildgroupfragment, null);

        jktvAddress = (JKTextView) view.findViewById(R.id.jktvAddress);
        jktvGPS = (JKTextView) view.findViewById(R.id.jktvGPS);
        jkivLicence1 = (JKImageView) view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) view.findViewById(R.id.jkivLicence4);
        jktvSubmit = (JKTextView) view.findViewById(R.id.jktvSubmit);
        vlAddress = (LinearLayout) view.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) view.findViewById(R.id.vlGPS);
        vlMember = (LinearLayout) view.findViewById(R.id.vlMember);
        jketName = (JKEditText) view.findViewById(R.id.jketName);
        jketEasyName = (JKEditText) view.findViewById(R.id.jketEasyName);
        jketNumber = (JKEditText) view.findViewById(R.id.jketNumber);
        jketSocial = (JKEditText) view.findViewById(R.id.jketSocial);
        jketStreet = (JKEditText) view.findViewById(R.id.jketStreet);
        jketTel = (JKEditText) view.findViewById(R.id.jketTel);
        jketContact = (JKEditText) view.findViewById(R.id.jketContact);
        jketContactNumber = (JKEditText) view.findViewById(R.id.jketContactNumber);
        jketContactPhone = (JKEditText) view.findViewById(R.id.jketContactPhone);
        jketContactQQ = (JKEditText) view.findViewById(R.id.jketContactQQ);
        jketContactWeixin = (JKEditText) view.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb = (JKEditText) view.findViewById(R.id.jketCompanyWeb);
        jketEmail = (JKEditText) view.findViewById(R.id.jketEmail);
        jketCompanyIntroduce = (JKEditText) view.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin = (JKEditText) view.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay = (JKEditText) view.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount = (JKEditText) view.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName = (JKEditText) view.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress = (JKEditText) view.findViewById(R.id.jketCompanyAddress);
        jkivHead = (JKRoundImageView) view.findViewById(R.id.jkivHead);
        jkcbAdminSay = (JKCheckBox) view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox) view.findViewById(R.id.jkcbCanFind);

        // Long press deletes a licence through onLongClick. Plain taps are wired separately with
        // RxView in InitData to pick an image.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Needs mPresenter, which InitData creates from onActivityCreated. The Parcelable model
        // stored under "Backup" is what onViewStateRestored reloads after recreation.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The fragment lifecycle runs onActivityCreated, and with it InitData, before this
        // callback, so bRecycle and mPresenter are already set. On a first start bRecycle is false
        // and nothing reloads. After recreation, "Init" comes back true, InitData sets bRecycle,
        // and this branch loads the "Backup" model and redraws the images.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCCreatePrivateGroupModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onActivityCreated. Without it, recreating the view would
        // register the same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering here, not in onCreate, ties event delivery to the view's lifetime, since the
        // handler reads the form fields.
        EventBus.getDefault().register(this);

        InitData();
    }

    /**
     * Delivered on the main thread because CreateGroup reads the views. It has the same effect as
     * tapping submit, but without the 500 ms throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent event) {
        mPresenter.CreateGroup(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SCCreatePrivateChildGroupActivity. The cast fails at attach time
        // otherwise.
        activity = (SCCreatePrivateChildGroupActivity) context;
    }

    /**
     * Builds the presenter, then subscribes a throttled click stream to each control.
     * throttleFirst keeps the first event and drops any others within 500 ms. Taps at 0 ms and 300
     * ms give one action, and a tap at 600 ms gives a second.
     */
    void InitData() {
        mPresenter = new SCCreatePrivateGroupPresenter(this);

        RxView.clicks(jktvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.CreateGroup(activity.tID);
                    }
                });

        RxView.clicks(jkivLicence1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Slot indices 0 to 3 map to jkivLicence1 to jkivLicence4. The same
                        // mapping is used by DeleteLicence and SetLicence.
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
                        mPresenter.SelectRegion();
                    }
                });

        RxView.clicks(vlGPS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectAddress();
                    }
                });

        RxView.clicks(vlMember)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                });

        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectHead(getActivity());
                    }
                });

        // The predicate both filters and marks events handled. Only an Enter key-up is emitted and
        // consumed, and every other key falls through to the edit text as usual.
        RxView.keys(jketCompanyAddress, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP)
                    return true;
                else return false;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketCompanyAddress);
                    }
                });

        // The first run marks the fragment initialised. A later run with bInit already restored
        // from the saved state flags a recreation for onViewStateRestored.
        if (!bInit) {
            bInit = true;
        } else {
            this.bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs RESULT_OK and a non-null data Intent, so a cancelled picker leaves the
        // model unchanged. Missing numeric extras read as 0.
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The longitude goes into dX and the latitude into dY, in that order, as the
                    // arguments to UpdateAddress.
                    double dX = data.getDoubleExtra("Longitude", 0);
                    double dY = data.getDoubleExtra("Latitude", 0);

                    String strAddress = data.getStringExtra("Address");

                    mPresenter.UpdateAddress(strAddress, dX, dY);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    int nProvinceID = data.getIntExtra("ProvinceID", 0);
                    int nCityID = data.getIntExtra("CityID", 0);
                    int nDistrictID = data.getIntExtra("DistrictID", 0);
                    String strAddress = data.getStringExtra("Address");

                    mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, strAddress);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // These keys match the ones GoMemberManager sends, so the member screen can
                    // hand back edited copies of both lists.
                    ArrayList MemberList = data.getParcelableArrayListExtra("MemberList");
                    ArrayList AdminList = data.getParcelableArrayListExtra("AdminList");

                    mPresenter.UpdateList(MemberList, AdminList);
                }
                break;
        }
    }

    /**
     * Called from onLongClick. The numbered variants only fix the slot index 0 to 3 passed to the
     * presenter.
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
    public void SetName(String strText) {
        jketName.setText(strText);
    }

    @Override
    public void SetEasyName(String strText) {
        jketEasyName.setText(strText);
    }

    @Override
    public void SetNumber(String strText) {
        jketNumber.setText(strText);
    }

    @Override
    public void SetRegion(String strText) {
        jktvAddress.setText(strText);
    }

    @Override
    public void SetAddress(String strText) {
        // Shows a fixed "located" label whenever the address is non-empty, never the address
        // itself. GetAddress therefore returns that label or an empty string, not the address.
        jktvGPS.setText(StringUtils.isEmpty(strText) ? "" : "GPS位置(已定位)");
    }

    @Override
    public void SetLicence(int nIndex, String strPath) {
        // An empty or null path puts back the add placeholder, so a deleted slot looks empty
        // again. Indices outside 0 to 3 are ignored.
        switch (nIndex) {
            case 0:
                if (TextUtils.isEmpty(strPath)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(strPath);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(strPath)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(strPath);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(strPath)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(strPath);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(strPath)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(strPath);
                }
                break;
        }
    }

    @Override
    public void SetSocial(String strText) {
        jketSocial.setText(strText);
    }

    @Override
    public void SetStreet(String strText) {
        jketStreet.setText(strText);
    }

    @Override
    public void SetTel(String strText) {
        jketTel.setText(strText);
    }

    @Override
    public void SetContactName(String strText) {
        jketContact.setText(strText);
    }

    @Override
    public void SetContactNumber(String strText) {
        jketContactNumber.setText(strText);
    }

    @Override
    public void SetContactPhone(String strText) {
        jketContactPhone.setText(strText);
    }

    @Override
    public void SetContactQQ(String strText) {
        jketContactQQ.setText(strText);
    }

    @Override
    public void SetContactWeixin(String strText) {
        jketContactWeixin.setText(strText);
    }

    @Override
    public void SetCompanyWeb(String strText) {
        jketCompanyWeb.setText(strText);
    }

    @Override
    public void SetCompanyEmail(String strText) {
        jketEmail.setText(strText);
    }

    @Override
    public void SetCompanyIntroduce(String strText) {
        jketCompanyIntroduce.setText(strText);
    }

    @Override
    public void SetCompanyWeixin(String strText) {
        jketCompanyWeixin.setText(strText);
    }

    @Override
    public void SetCompanyAlipay(String strText) {
        jketCompanyAlipay.setText(strText);
    }

    @Override
    public void SetCompanyBankAccount(String strText) {
        jketCompanyAccount.setText(strText);
    }

    @Override
    public void SetCompanyBankAccountName(String strText) {
        jketCompanyAccountName.setText(strText);
    }

    @Override
    public void SetCompanyBankAddress(String strText) {
        jketCompanyAddress.setText(strText);
    }

    @Override
    public void SetHead(String strText) {
        jkivHead.SetImageAsync(strText);
    }

    @Override
    public void SetCanFind(boolean bChecked) {
        jkcbCanFind.setChecked(bChecked);
    }

    @Override
    public void SetAdminSay(boolean bChecked) {
        jkcbAdminSay.setChecked(bChecked);
    }

    @Override
    public String GetName() {
        // Each getter reads the current widget text at the moment the presenter asks, typically
        // during CreateGroup, so it reflects unsaved edits.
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
        // Returns the display label set by SetAddress, not the coordinates or address string
        // passed to UpdateAddress.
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
    public void PreviewImage(String strPath) {
        // The path is handed to SCImageActivity under "ImagePath". This screen expects no result
        // back.
        Intent intent = new Intent();
        intent.putExtra("ImagePath", strPath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void CreateSuccess() {
        // The host activity reports RESULT_OK to whatever started it before this fragment closes
        // it.
        activity.setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID) {
        // Passes the current region IDs so the picker can open on them. The picked result returns
        // through ACTIVITYRESULT_SETREGION with the same key names plus "Address".
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", nProvinceID);
        intent.putExtra("CityID", nCityID);
        intent.putExtra("DistrictID", nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress() {
        // No extras are sent. The picked coordinates and address come back under "Longitude",
        // "Latitude" and "Address".
        StartActivityForResult(SCSelectAddressActivity.class, ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void GoMemberManager() {
        // Sends type 2, the host's tID and the presenter's current member and admin lists. The
        // result comes back under the same list keys through ACTIVITYRESULT_MEMBER.
        Intent intent = new Intent();
        intent.putExtra("Type", 2);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        // Sets the class loader used when these extras are unparcelled to the one that loaded
        // SCGroupBean, so the list elements can be rebuilt.
        intent.setExtrasClassLoader(SCGroupBean.class.getClassLoader());
        StartActivityForResult(SCMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public boolean onLongClick(View v) {
        // Maps each licence view to its slot. Views without a case are still reported as handled.
        switch (v.getId()) {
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
        // Returning true consumes the long press, so the throttled click handler does not also
        // fire and reopen the picker.
        return true;
    }
}
