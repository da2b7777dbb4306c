/*
 * Runs the form for creating a private group: it inflates the layout, binds every input widget and
 * passes user actions to a presenter that owns the form model. Clicks on submit, the four licence
 * slots, the region, GPS and member rows and the head image are throttled and forwarded to the
 * presenter, while a long press on a licence slot deletes that slot. The presenter fills the form
 * through the Set methods and reads it back through the Get methods, and it opens pickers through
 * SelectRegion, SelectAddress and GoMemberManager, whose results return in onActivityResult and go
 * back to the presenter. The model is written to the saved state and reloaded after the view state
 * is restored when the fragment is recreated. Submission can also come from an event bus message,
 * and both paths pass the host activity's tID.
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
import com.cjj.sungocar.data.event.SCSubmitUserInfoEvent;
import com.cjj.sungocar.data.model.SCCreatePrivateGroupModel;
import com.cjj.sungocar.present.SCCreatePrivateGroupPresenter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCCreatePrivateGroupActivity;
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

/**
 * Serves as the presenter's view and as the long-click listener for the licence slots; the host
 * must be an SCCreatePrivateGroupActivity, since onAttach casts the context to that type.
 */
public class SCCreatePrivateGroupFragment extends SCBaseFragment implements ICreatePrivateGroupView ,View.OnLongClickListener
{
    /**
     * Built in InitData, which runs from onActivityCreated; it holds the form model that is saved
     * in onSaveInstanceState and reloaded in onViewStateRestored.
     */
    private SCCreatePrivateGroupPresenter mPresenter;
    /**
     * Host activity, set in onAttach; its tID goes to CreateGroup and to the member manager
     * screen.
     */
    private SCCreatePrivateGroupActivity activity;

    // 初始化标识
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true from the saved state, which tells
     * onViewStateRestored to reload the backed-up model once; it is cleared right after that
     * reload.
     */
    private boolean bRecycle = false;

    /**
     * Request codes for the three pickers; onActivityResult switches on them, so they must stay
     * distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    JKTextView jktvAddress;
    JKTextView  jktvGPS;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKTextView  jktvSubmit;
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
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // Restoring the flag lets InitData tell a first start from a recreation.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init",false);

        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.sungocar_createprivategroupfragment,null);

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

        // Long presses on the slots go to onLongClick, which deletes licence index 0 to 3 to match
        // the slot.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return  view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The model is stored as a Parcelable under "Backup" and read back under the same key in
        // onViewStateRestored.
        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // onActivityCreated runs before onViewStateRestored, so InitData has already built the new
        // presenter and set bRecycle by this point. First launch: there is no bundle, bInit
        // becomes true, bRecycle stays false and nothing is reloaded. After recreation: the bundle
        // gives Init=true, InitData sets bRecycle, and the model is loaded here.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCCreatePrivateGroupModel)savedInstanceState.getParcelable("Backup"));
            // Image data is reloaded after the model has been replaced, so the licence and head
            // images follow the restored values.
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the registration in onActivityCreated, so no events reach this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * Starts the same group creation as the submit button; the event's content is ignored, and
     * delivery on the main thread lets the presenter update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent even)
    {
        mPresenter.CreateGroup(activity.tID);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity.
        activity = (SCCreatePrivateGroupActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        // A new presenter with this fragment as its view; every subscription below calls through
        // it.
        mPresenter = new SCCreatePrivateGroupPresenter(this);

        // throttleFirst passes only the first click in each 500 ms window: taps at 0, 200 and 600
        // ms trigger CreateGroup at 0 and 600 only. The same throttle guards every click stream
        // below against double taps.
        RxView.clicks(jktvSubmit)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.CreateGroup(activity.tID);
                    }
                });

        // Slot indices 0 to 3 here match those used by SetLicence and DeleteLicence.
        RxView.clicks(jkivLicence1)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),0);
                    }
                });

        RxView.clicks(jkivLicence2)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),1);
                    }
                });

        RxView.clicks(jkivLicence3)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),2);
                    }
                });

        RxView.clicks(jkivLicence4)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),3);
                    }
                });

        // The region row opens the province picker, while the GPS row below opens the address
        // picker.
        RxView.clicks(vlAddress)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectRegion();
                    }
                });

        RxView.clicks(vlGPS)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectAddress();
                    }
                });

        RxView.clicks(vlMember)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                });

        // The head image is chosen through the presenter, which later shows it with SetHead.
        RxView.clicks(jkivHead)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectHead(getActivity());
                    }
                });

        // Only the key-up of Enter passes the filter, so a single press, which sends both down and
        // up events, closes the keyboard once.
        RxView.keys(jketCompanyAddress,new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return  keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketCompanyAddress);
                    }
                });

        // The first run marks the fragment as initialised; a later run with bInit already restored
        // as true marks it as recreated for onViewStateRestored.
        if (!bInit)
            bInit = true;
        else
            bRecycle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case needs RESULT_OK and non-null data, so a cancelled picker leaves the model as
        // it was.
        switch (requestCode)
        {
            case ACTIVITYRESULT_SETADDRESS:
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    // Missing coordinates default to 0, and a missing address string comes back as
                    // null.
                    double Longitude = data.getDoubleExtra("Longitude",0);
                    double Latitude = data.getDoubleExtra("Latitude",0);
                    String strAddress = data.getStringExtra("Address");

                    mPresenter.UpdateAddress(strAddress,Longitude,Latitude);
                }
            break;
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    // Missing region IDs default to 0.
                    int ProvinceID = data.getIntExtra("ProvinceID",0);
                    int CityID = data.getIntExtra("CityID",0);
                    int DistrictID = data.getIntExtra("DistrictID",0);
                    String Address = data.getStringExtra("Address");

                    mPresenter.UpdateRegion(ProvinceID,CityID,DistrictID,Address);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    // The lists come back untyped and are null if the picker did not put them.
                    ArrayList MemberList = data.getParcelableArrayListExtra("MemberList");
                    ArrayList AdminList = data.getParcelableArrayListExtra("AdminList");

                    mPresenter.UpdateList(MemberList,AdminList);
                }
                break;
            default:break;
        }
    }

    /**
     * DeleteLicence1 to DeleteLicence4 map to presenter indices 0 to 3, matching the slots.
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

    // ====== 重写接口函数 ==========

    @Override
    public void SetName(String text)
    {
        jketName.setText(text);
    }

    @Override
    public void SetEasyName(String text)
    {
        jketEasyName.setText(text);
    }

    @Override
    public void SetNumber(String text)
    {
        jketNumber.setText(text);
    }

    @Override
    public void SetRegion(String text)
    {
        jktvAddress.setText(text);
    }

    @Override
    public void SetAddress(String text)
    {
        // Any non-empty address shows the fixed located label instead of the address itself, and
        // an empty one clears the row, so GetAddress returns only that label or an empty string.
        jktvGPS.setText(StringUtils.isEmpty(text) ? "" : "GPS位置(已定位)");
    }

    @Override
    public void SetLicence(int Index, String text)
    {
        // A null or empty path shows the add placeholder, and otherwise the image loads
        // asynchronously; an index outside 0 to 3 changes nothing.
        switch (Index)
        {
            case 0:
                if (TextUtils.isEmpty(text))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(text);
                break;
            case 1:
                if (TextUtils.isEmpty(text))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(text);
                break;
            case 2:
                if (TextUtils.isEmpty(text))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(text);
                break;
            case 3:
                if (TextUtils.isEmpty(text))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(text);
                break;
            default:break;
        }
    }

    @Override
    public void SetSocial(String text)
    {
        jketSocial.setText(text);
    }

    @Override
    public void SetStreet(String text)
    {
        jketStreet.setText(text);
    }

    @Override
    public void SetTel(String text)
    {
        jketTel.setText(text);
    }

    @Override
    public void SetContactName(String text)
    {
        jketContact.setText(text);
    }

    @Override
    public void SetContactNumber(String text)
    {
        jketContactNumber.setText(text);
    }

    @Override
    public void SetContactPhone(String text)
    {
        jketContactPhone.setText(text);
    }

    @Override
    public void SetContactQQ(String text)
    {
        jketContactQQ.setText(text);
    }

    @Override
    public void SetContactWeixin(String text)
    {
        jketContactWeixin.setText(text);
    }

    @Override
    public void SetCompanyWeb(String text)
    {
        jketCompanyWeb.setText(text);
    }

    @Override
    public void SetCompanyEmail(String text)
    {
        jketEmail.setText(text);
    }

    @Override
    public void SetCompanyIntroduce(String text)
    {
        jketCompanyIntroduce.setText(text);
    }

    @Override
    public void SetCompanyWeixin(String text)
    {
        jketCompanyWeixin.setText(text);
    }

    @Override
    public void SetCompanyAlipay(String text)
    {
        jketCompanyAlipay.setText(text);
    }

    @Override
    public void SetCompanyBankAccount(String text)
    {
        jketCompanyAccount.setText(text);
    }

    @Override
    public void SetCompanyBankAccountName(String text)
    {
        jketCompanyAccountName.setText(text);
    }

    @Override
    public void SetCompanyBankAddress(String text)
    {
        jketCompanyAddress.setText(text);
    }

    @Override
    public void SetHead(String path)
    {
        jkivHead.SetImageAsync(path);
    }

    @Override
    public void SetCanFind(boolean b)
    {
        jkcbCanFind.setChecked(b);
    }

    @Override
    public void SetAdminSay(boolean b)
    {
        jkcbAdminSay.setChecked(b);
    }

    @Override
    public String GetName()
    {
        // The presenter reads the form through these getters; each returns the control's
        // GetRealText result.
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName()
    {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber()
    {
        return jketNumber.GetRealText();
    }

    @Override
    public String GetRegion()
    {
        // Reads the region label that SetRegion wrote.
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress()
    {
        // Returns the fixed label or empty string set by SetAddress, not the coordinates or the
        // address text.
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetSocial()
    {
        return jketSocial.GetRealText();
    }

    @Override
    public String GetStreet()
    {
        return jketStreet.GetRealText();
    }

    @Override
    public String GetTel()
    {
        return jketTel.GetRealText();
    }

    @Override
    public String GetContactName()
    {
        return jketContact.GetRealText();
    }

    @Override
    public String GetContactNumber()
    {
        return jketContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone()
    {
        return jketContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ()
    {
        return jketContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin()
    {
        return jketContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb()
    {
        return jketCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail()
    {
        return jketEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce()
    {
        return jketCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin()
    {
        return jketCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay()
    {
        return jketCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount()
    {
        return jketCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName()
    {
        return jketCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress()
    {
        return jketCompanyAddress.GetRealText();
    }

    @Override
    public boolean GetCanFind()
    {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay()
    {
        return jkcbAdminSay.isChecked();
    }

    @Override
    public void PreviewImage(String path)
    {
        // The image screen gets the path under the "ImagePath" extra.
        Intent intent = new Intent();
        intent.putExtra("ImagePath",path);
        StartActivity(SCImageActivity.class,intent);
    }

    @Override
    public void CreateSuccess()
    {
        // RESULT_OK on the host lets whatever opened the create screen know that the group was
        // made, and then the screen is finished.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void SelectRegion(Integer ProvinceID, Integer CityID, Integer DistrictID)
    {
        Intent intent = new Intent();
        // The current region IDs go to the province picker, whose answer returns under
        // ACTIVITYRESULT_SETREGION.
        intent.putExtra("ProvinceID",ProvinceID);
        intent.putExtra("CityID",CityID);
        intent.putExtra("DistrictID",DistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class,intent,ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress()
    {
        // The picked address and coordinates return under ACTIVITYRESULT_SETADDRESS.
        StartActivityForResult(SCSelectAddressActivity.class, ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void GoMemberManager()
    {
        Intent intent = new Intent();
        // The member manager gets Type 1, the group ID and the presenter's current lists, and
        // returns the edited lists under the same "MemberList" and "AdminList" keys, which
        // onActivityResult reads.
        intent.putExtra("Type",1);
        intent.putExtra("ID",activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        StartActivityForResult(SCMemberManagerActivity.class,intent,ACTIVITYRESULT_MEMBER);
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Dispatch goes by view ID, so only the four licence slots delete anything; any other view
        // falls to default and still consumes the press.
        switch (view.getId())
        {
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
            default:
                break;
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
