/*
 * Shows and edits one company (group) profile, identified by the tID of the host
 * SCEditPrivateGroupActivity, as the view that SCEditPrivateGroupPresenter drives. onCreateView
 * binds the widgets. onActivityCreated registers with EventBus and calls InitData, which builds
 * the presenter, wires throttled click handlers and, on first creation only, asks the presenter to
 * load data for tID and bTalk. The presenter pushes values in through the Set* methods and reads
 * edits back through the Get* methods. Pickers opened for a result return through
 * onActivityResult, and EventBus events update the market or country, reload the data or submit
 * the edit. Across recreation, bInit and a parcelled presenter model travel in the saved-state
 * bundle.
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
import com.cjj.sungocar.data.bean.SCIMInfoBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCEditPrivateGroupModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCEditPrivateGroupPresenter;
import com.cjj.sungocar.util.DesUtils;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.LabelLayoutView;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.CompanyAlipayCodeActivity;
import com.cjj.sungocar.view.activity.CompanyWechatCodeActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCChildGroupActivity;
import com.cjj.sungocar.view.activity.SCCompanyJYNRActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCImageActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCMemberManagerActivity;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.activity.SCSelectCountryActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.view.ui.IEditPrivateGroupView;
import com.cjj.sungocar.xtt.SDK_WebApp;
import com.cjj.sungocar.xttlc.XTTLCSearchOutletsActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.serialization.JKJsonSerialization;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the long-click listener for the four licence slots, and as
 * the LabelLayoutView input listener, whose callback onInoutItem has an empty body.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SCEditPrivateGroupFragment extends SCBaseFragment implements IEditPrivateGroupView, View.OnLongClickListener,LabelLayoutView.OnInputValueListener {
    /**
     * Assigned only in InitData, which runs from onActivityCreated. Every event handler,
     * onSaveInstanceState and onActivityResult dereference it, so they rely on running after that
     * point.
     */
    private SCEditPrivateGroupPresenter mPresenter;
    /**
     * Set in onAttach by casting the context. Its public tID and bTalk fields supply the group id
     * and the talk flag used throughout.
     */
    private SCEditPrivateGroupActivity activity;

    /**
     * Registration happens in onActivityCreated, after the views are bound. The tv_qpc check still
     * guards against an event arriving without a bound view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean bean) {

        if(tv_qpc==null||bean==null){
            return;
        }
        tv_qpc.setText(bean.getName());
        // Both the name and the id go to the presenter, so a later submit uses the new market, not
        // just the label.
        mPresenter.UpdateCarCityName(bean.getName(),bean.getId());
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean bean){

        if(bean==null){
            return;
        }
        // Only the text field changes here. The presenter learns the country at submit time, when
        // the SCSubmitPrivateGroupEvent handler copies this text into it.
        CountryName.setText(bean.getCountryName());

    }

    /**
     * Becomes true once the first server load is requested. It is saved as "Init" so a recreated
     * fragment knows not to load again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit was restored as true. onViewStateRestored consumes it once to
     * reload the parcelled model instead of refetching.
     */
    private boolean bRecycle = false;
    /**
     * Request codes passed to StartActivityForResult and matched in onActivityResult. The values
     * 1, 2 and 3 only need to be distinct from each other.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse response){
        if(response == null){
            return;
        }
        mPresenter.InitData(activity.tID,activity.bTalk);
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean response){
        // Handled the same way as the SCBaseResponse event: any non-null bean reloads the whole
        // profile from the presenter rather than applying the bean's own fields.
        if(response == null){
            return;
        }
        mPresenter.InitData(activity.tID,activity.bTalk);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Restoring "Init" here, before onActivityCreated calls InitData, is what lets InitData
        // pick the recreation path.
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init",false);
        }
        View rootView = inflater.inflate(R.layout.sungocar_editprivategroupfragment, null);
        click_country = rootView.findViewById(R.id.click_country);
        wechatcode = rootView.findViewById(R.id.wechatcode);
        alipaycode = rootView.findViewById(R.id.alipaycode);
        // The WeChat and Alipay code screens both receive the group id under the extra "Id". They
        // are started without a request code, so nothing comes back through onActivityResult.
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CompanyWechatCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);
            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CompanyAlipayCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);
            }
        });

        // Started with plain startActivity. The only code path in this fragment that changes the
        // country text afterwards is the SCCountryBean subscriber.
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SCSelectCountryActivity.class);
                startActivity(intent);
            }
        });
        click_neirong = rootView.findViewById(R.id.click_neirong);
        // The listener refers to the radio buttons bound a few lines below. That works because the
        // body only runs on a click, after onCreateView has returned.
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SCCompanyJYNRActivity.class);
                intent.putExtra("Id",activity.tID);
                // The first label is the default, so with no radio checked the value matches the
                // qipei case. The chosen label goes to SCCompanyJYNRActivity along with the id.
                String typeText = "汽修汽配";
                if (qipei.isChecked()) {
                    typeText = "汽修汽配";
                }else if(wuliu.isChecked()){
                    typeText = "物流";
                }else if(guowai.isChecked()){
                    typeText = "电商";
                }else if(other.isChecked()){
                    typeText = "其他";
                }
                intent.putExtra("typeText",typeText);
                startActivity(intent);
            }
        });
        qipei = rootView.findViewById(R.id.qipei);
        labelLayoutView = rootView.findViewById(R.id.lablayout);
        // This registers the fragment for typed-label callbacks. The selected labels themselves
        // are read from the layout's TextView list in GetSelectJingYingNeiRong.
        labelLayoutView.setOnInputValueListener(this);
        wuliu = rootView.findViewById(R.id.wuliu);
        guowai = rootView.findViewById(R.id.guowai);
        other = rootView.findViewById(R.id.other);
        JingYingNeiRong = rootView.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = rootView.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = rootView.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = rootView.findViewById(R.id.HideCompanyInfo);
        tv_qpc = rootView.findViewById(R.id.tv_qpc);
        jktvAddress = rootView.findViewById(R.id.jktvAddress);
        CountryName = rootView.findViewById(R.id.CountryName);
        ll_qpc = rootView.findViewById(R.id.ll_qpc);
        jktvGPS = rootView.findViewById(R.id.jktvGPS);
        jktvMemberNum = rootView.findViewById(R.id.jktvMemberNum);
        jktvChildGroup = rootView.findViewById(R.id.jktvChildGroup);
        jkivLicence1 = rootView.findViewById(R.id.jkivLicence1);
        jkivLicence2 = rootView.findViewById(R.id.jkivLicence2);
        jkivLicence3 = rootView.findViewById(R.id.jkivLicence3);
        jkivLicence4 = rootView.findViewById(R.id.jkivLicence4);
        jktvTalk = rootView.findViewById(R.id.jktvTalk);
        jktvExit = rootView.findViewById(R.id.jktvExit);
        jktvDelete = rootView.findViewById(R.id.jktvDelete);
        myNumber = rootView.findViewById(R.id.myNumber);
        vlAddress = rootView.findViewById(R.id.vlAddress);
        vlGPS = rootView.findViewById(R.id.vlGPS);
        vlBottom = rootView.findViewById(R.id.vlBottom);
        vlMember = rootView.findViewById(R.id.vlMember);
        vlChildGroup = rootView.findViewById(R.id.vlChildGroup);
        jketName = rootView.findViewById(R.id.jketName);

        jketEasyName = rootView.findViewById(R.id.jketEasyName);
        jketNumber =  rootView.findViewById(R.id.jketNumber);
        jketSocial =  rootView.findViewById(R.id.jketSocial);
        jketStreet = rootView.findViewById(R.id.jketStreet);
        jketTel = rootView.findViewById(R.id.jketTel);
        jketContact =  rootView.findViewById(R.id.jketContact);
        jketContactNumber = rootView.findViewById(R.id.jketContactNumber);
        jketContactPhone = rootView.findViewById(R.id.jketContactPhone);
        jketContactQQ = rootView.findViewById(R.id.jketContactQQ);
        jketContactWeixin = rootView.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb = rootView.findViewById(R.id.jketCompanyWeb);
        jketEmail = rootView.findViewById(R.id.jketEmail);
        jketCompanyIntroduce = rootView.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin = rootView.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay = rootView.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount = rootView.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName = rootView.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress = rootView.findViewById(R.id.jketCompanyAddress);
        jkivHead = rootView.findViewById(R.id.jkivHead);
        jkvrQRCode = rootView.findViewById(R.id.jkvrQRCode);
        jkcbAdminSay = rootView.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = rootView.findViewById(R.id.jkcbCanFind);
        // Long presses on the four licence images go to onLongClick, which deletes that slot.
        // Short clicks, wired in InitData, choose a new image for it.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The super call comes first, then bInit and a presenter snapshot under "Backup".
        // onViewStateRestored reads the snapshot back only on the recreation path.
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        SCEditPrivateGroupModel model = mPresenter.SaveModel();
        outState.putParcelable("Backup",model);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // In the support Fragment lifecycle, onActivityCreated (and so InitData, which sets
        // bRecycle) runs before onViewStateRestored. The flag is therefore already set when it is
        // tested here, and clearing it makes the restore happen once.
        if(bRecycle && savedInstanceState != null) {
            bRecycle = false;
            SCEditPrivateGroupModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);
            // Called after LoadModel so the image reload works from the restored model values.
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (SCEditPrivateGroupActivity)context;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated. EventBus refuses to register the same
        // subscriber twice, so a view rebuilt from the back stack must have been unregistered
        // first.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before InitData, so events posted while the first load is in flight
        // are already received.
        EventBus.getDefault().register(this);

        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        // The country is copied from the editable field into the presenter just before EditGroup.
        // Typing in the field and the SCCountryBean event only change the text, so this is where
        // the model catches up.
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.EditGroup(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run after onCreateView because it subscribes to clicks on the bound views. Each
     * subscription uses throttleFirst, so only the first click in any 500 ms window is acted on.
     */
    void InitData() {
        mPresenter = new SCEditPrivateGroupPresenter(this);

        //聊天
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                // SCMainActivity is opened through the base class helper with the extra "index"
                // set to 2.
                intent.putExtra("index",2);
                StartActivity(SCMainActivity.class,intent);
            }
        });

        //退出
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A confirmation dialog. The negative button does nothing, and tapping outside or
                // pressing back cancels it. Only the positive button calls the presenter.
                Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("确定退出该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Exit is sent with the host's group id. The presenter's
                                // follow-up, such as GoBack, arrives through the view callbacks.
                                mPresenter.ExitGroup(activity.tID);
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        //解散
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("确定删除该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Delete is guarded by the same confirm-then-act dialog as exit.
                                mPresenter.DeleteGroup(activity.tID);
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        //证照1
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Slot indices 0 to 3 here match the indices used by SetLicence and DeleteLicence
                // for the same four image views.
                mPresenter.SelectLicence(getActivity(),0);
            }
        });

        //证照2
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),1);
            }
        });

        //证照3
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),2);
            }
        });

        //证照4
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(),3);
            }
        });

        //地区
        RxView.clicks(vlAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The presenter calls back SelectRegion on this view with its current province,
                // city and district ids. That call opens the picker for ACTIVITYRESULT_SETREGION.
                mPresenter.SelectRegion();
            }
        });

        //地址
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Follows the same round trip as the region: the presenter calls SelectAddress
                // with its stored coordinates, and the result comes back as
                // ACTIVITYRESULT_SETADDRESS.
                mPresenter.SelectAddress();
            }
        });


        //市场
        RxView.clicks(ll_qpc).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opened without a request code. The ListOutLetBean subscriber is the only handler
                // here that applies a chosen market.
                Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                intent.putExtra("title","选择所属市场");
                startActivity(intent);
            }
        });

        //成员
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The presenter calls back GoMemberManager, which starts the member screen for a
                // result.
                mPresenter.GoMemberManager();
            }
        });

        //我的号码
        RxView.clicks(myNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A static field on SCAccountManager, set before the web app screen starts, so it
                // is global state rather than an intent extra.
                SCAccountManager.action = "myNumber";
                Intent intent = new Intent(getActivity(),SDK_WebApp.class);
                intent.putExtra("Url","/apps/com.zlMax.xttNumber");
                startActivity(intent);
            }
        });

        //子公司
        RxView.clicks(vlChildGroup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoChildGroup();
            }
        });

        //更换头像
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectHead(getActivity());
            }
        });

        //查看二维码
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The view's GoQRCode callback fills the "Content" extra from activity.tID, not
                // from the content argument.
                mPresenter.GoQRCode(activity.tID);
            }
        });

        // First creation loads from the server and marks bInit. After recreation, the saved model
        // is restored in onViewStateRestored instead, so unsaved edits survive a rotation.
        if(bInit == false) {
            bInit = true;
            mPresenter.InitData(activity.tID,activity.bTalk);
        }else {
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every case requires both RESULT_OK and non-null data. A cancelled picker leaves the
        // presenter model unchanged. Missing numeric extras read as 0.
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS:
                if(data != null && resultCode == Activity.RESULT_OK) {
                    double lon = data.getDoubleExtra("Longitude",0);
                    double lat = data.getDoubleExtra("Latitude",0);
                    String address = data.getStringExtra("Address");
                    // Longitude and latitude fall back to 0 when absent. The address string may be
                    // null, and it is passed on as is.
                    mPresenter.UpdateAddress(address,lon,lat);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if(data != null && resultCode == Activity.RESULT_OK) {
                    int provinceid = data.getIntExtra("ProvinceID",0);
                    int cityid = data.getIntExtra("CityID",0);
                    int districtid = data.getIntExtra("DistrictID",0);
                    String region = data.getStringExtra("Address");
                    // For example, a picker returning ProvinceID 11, CityID 0 and an address
                    // string yields UpdateRegion(11, 0, 0, address), because the absent DistrictID
                    // reads as 0.
                    mPresenter.UpdateRegion(provinceid,cityid,districtid,region);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if(data != null && resultCode == Activity.RESULT_OK) {
                    // The member and admin lists come back as parcelable lists and replace the
                    // presenter's lists through UpdateList.
                    ArrayList<SCIMUserBean> MemberList = data.getParcelableArrayListExtra("MemberList");
                    ArrayList<SCIMUserBean> AdminList = data.getParcelableArrayListExtra("AdminList");
                    mPresenter.UpdateList(MemberList,AdminList);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The view id picks the slot. Ids other than the four licence images fall through without
        // deleting anything.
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
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * The four helpers map image slots 1 to 4 onto presenter indices 0 to 3.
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

    @Override
    public void SetNumber(String number) {
        // The stored number is shown with a fixed suffix appended. GetNumber later reads it back
        // through the control's GetRealText.
        jketNumber.setText(number + "(管理员)");
    }

    @Override
    public void SetRegion(String region) {
        jktvAddress.setText(region);
    }

    @Override
    public void SetAddress(String address) {
        // Only a fixed "located" label or an empty string is shown, never the address itself. The
        // address stays in the presenter model, and GetAddress reads back this label.
        jktvGPS.setText(StringUtils.isEmpty(address) ? "" : "已定位");
    }

    @Override
    public void SetLicence(int index, String licence) {
        // A null or empty path shows the add placeholder. Anything else loads asynchronously.
        // Indices outside 0 to 3 match no case and change nothing.
        switch (index) {
            case 0:
                if(TextUtils.isEmpty(licence)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                }else {
                    jkivLicence1.SetImageAsync(licence);
                }
                break;
            case 1:
                if(TextUtils.isEmpty(licence)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                }else {
                    jkivLicence2.SetImageAsync(licence);
                }
                break;
            case 2:
                if(TextUtils.isEmpty(licence)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                }else {
                    jkivLicence3.SetImageAsync(licence);
                }
                break;
            case 3:
                if(TextUtils.isEmpty(licence)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                }else {
                    jkivLicence4.SetImageAsync(licence);
                }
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
    public void SetContactNumber(String number) {
        jketContactNumber.setText(number);
    }

    @Override
    public void SetContactPhone(String phone) {
        jketContactPhone.setText(phone);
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

    @Override
    public void SetHead(String head) {
        // A path starting with "/" is loaded as given. Every other value, including null, goes
        // through SCAlgorithm.GetFullPath first.
        if(head != null && head.startsWith("/")) {
            jkivHead.SetImageAsync(head);
        }else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(head));
        }
        // Writes an ImgData row keyed by the group id, with the head path and the current name
        // each passed through DesUtils.encode with SCBaseActivity.getZXX(). GetName reads the name
        // field, so the stored name depends on SetName having run first.
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(head, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(),SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    @Override
    public void SetMemberNum(int num) {
        // For example, num = 5 gives the member label with "(5人):" appended.
        jktvMemberNum.setText("公司成员" + "(" + num + "人):");
    }

    @Override
    public void SetChildGroupNum(int num) {
        jktvChildGroup.setText("子公司" + "(" + num + "个):");
    }

    @Override
    public void ShowTalk(boolean show) {
        // One flag shows or hides the bottom bar, the member row and the child-group row together.
        vlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        vlMember.setVisibility(show ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SetCanFind(boolean canFind) {
        jkcbCanFind.setChecked(canFind);
    }

    @Override
    public void SetAdminSay(boolean adminSay) {
        jkcbAdminSay.setChecked(adminSay);
    }

    @Override
    public void isOwner(boolean owner) {
        // Visibility is only ever turned on here. It also needs the static
        // SCHomeFragment.isShowNumberMarket flag to be true.
        if(owner && (SCHomeFragment.isShowNumberMarket)){
            myNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by the presenter through SetGroupBean. GoMemberManager reads it and, for one specific
     * id, replaces it with a bean rebuilt from the form.
     */
    private SCGroupBean scGroupBean;

    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    //--------------------------------------------------------

    /**
     * 控件
     */
    EditText CountryName;
    TextView tv_qpc;
    LinearLayout ll_qpc;

    /**
     * The four radio buttons map to the four industry labels in SetSuoShuHangYe and
     * GetSuoShuHangYe.
     */
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;

    /**
     * The three privacy checkboxes are written by the boxed-Boolean setters and read by the
     * boolean getters below.
     */
    CheckBox HidePersonInfo;
    CheckBox HideAddressInfo;
    CheckBox HideCompanyInfo;
    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKTextView jktvMemberNum;
    JKTextView jktvChildGroup;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlBottom;
    LinearLayout vlMember;
    LinearLayout vlChildGroup;
    JKCheckBox jkcbAdminSay;
    JKCheckBox jkcbCanFind;
    JKImageView jkivHead;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKRelativeLayout jkvrQRCode;
    JKEditText jketName;
    JKEditText jketEasyName;
    JKTextView jketNumber;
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
    TextView click_country;
    TextView click_neirong;
    TextView wechatcode;
    TextView alipaycode;
    EditText JingYingNeiRong;
    JKTextView myNumber;


    @Override
    public void SetCountryName(String CountryName) {
        // A null country shows a fixed default and also pushes it to the presenter, so the model
        // and the field agree. A non-null value only updates the field.
        if(CountryName==null){
            mPresenter.UpdateCountryName("中国");
            this.CountryName.setText("中国");
        }else {
            this.CountryName.setText(CountryName);
        }
    }

    @Override
    public void SetOutletName(String Name) {
        tv_qpc.setText(Name);
    }

    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        // The value is a boxed Boolean. Null leaves the checkbox in whatever state it already has.
        if(HidePersonInfo==null){
            return;
        }
        this.HidePersonInfo.setChecked(HidePersonInfo);
    }

    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        if(HideAddressInfo==null){
            return;
        }
        this.HideAddressInfo.setChecked(HideAddressInfo);
    }

    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        if(HideCompanyInfo==null){
            return;
        }
        this.HideCompanyInfo.setChecked(HideCompanyInfo);
    }

    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if(SuoShuHangYe==null){
            return;
        }
        // A string switch compares with equals. An unrecognised label leaves every radio button
        // unchanged.
        switch (SuoShuHangYe){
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
    public void SetBusinessType(String businessType) {
        // This writes the same tv_qpc view as SetOutletName, so whichever the presenter calls last
        // wins.
        tv_qpc.setText(businessType);
    }

    @Override
    public void SetOutletId(String OutletId) {
    }

    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        // The content arrives as JSON. InputText goes into the free-text field, and SelectText is
        // split on "、" into tag views.
        if(JingYingNeiRong==null){
            return;
        }
        // Any exception, for example from malformed JSON, is swallowed. Fields already set before
        // the failure keep their new values.
        try {
            Gson gson = new Gson();
            JingYingNeiRongBean jingYingNeiRongBean = gson.fromJson(JingYingNeiRong,JingYingNeiRongBean.class);

            if(jingYingNeiRongBean==null){
                return;
            }
            this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
            if (jingYingNeiRongBean.SelectText == null || labelLayoutView==null){
                return;
            }
            // Java's split drops trailing empty strings, so "A、B、" becomes ["A","B"] and
            // round-trips the format GetSelectJingYingNeiRong produces. An empty piece inside the
            // string is skipped by the loop below.
            String SelectString[] = jingYingNeiRongBean.SelectText.split("、");
            if (SelectString == null || SelectString.length <= 0){
                return;
            }
            // Views are removed from the layout while walking the list, and only afterwards are
            // the list and its two companion lists cleared. This avoids changing the list during
            // iteration and keeps the three lists in step.
            for (TextView textView : labelLayoutView.getTextViewList()) {
                if (textView == null){
                    continue;
                }
                labelLayoutView.removeView(textView);
            }
            labelLayoutView.getTextViewList().clear();
            labelLayoutView.getChoiceModelList().clear();
            labelLayoutView.getModelArrayList().clear();
            for (String s:SelectString){
                if (s == null || s.length()<=0){
                    continue;
                }
                labelLayoutView.addTagView(s);
            }
        }catch (Exception ignore){}
    }

    @Override
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    @Override
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    @Override
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }

    /**
     * 获取控件值
     */
    @Override
    public String GetSuoShuHangYe() {
        // With nothing checked, the value falls to the last label rather than null.
        if (qipei.isChecked()) {
            return "汽修汽配";
        }else if(wuliu.isChecked()){
            return "物流";
        }else if(guowai.isChecked()){
            return "跨境电商";
        }else {
            return "其他";
        }
    }

    @Override
    public String GetJingYingNeiRong() {
        return JingYingNeiRong.getText().toString();
    }

    @Override
    public String GetSelectJingYingNeiRong() {
        // A missing layout, a null list or an empty list all give "".
        if (labelLayoutView == null || labelLayoutView.getTextViewList() == null || labelLayoutView.getTextViewList().size()<=0){
            return "";
        }
        String value = "";
        for (TextView textView:labelLayoutView.getTextViewList()){
            if (textView == null){
                continue;
            }
            String s = textView.getText().toString();
            // Each tag is followed by the separator. For example, tags A and B produce "A、B、",
            // trailing separator included, and null entries are skipped.
            value += s+"、";
        }
        return value;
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
    public String GetZFBErWeiMa() {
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
    public String GetWeiXingShouKuanMa() {
        return null;
    }


    public LabelLayoutView labelLayoutView;

    @Override
    public void onInoutItem(String inputText) {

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
    public void PreviewImage(String url) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath",url);
        StartActivity(SCImageActivity.class,intent);
    }

    @Override
    public void EditSuccess(String url) {
        // The host's result is set to RESULT_OK before finish. A null tID then skips the cache
        // write.
        activity.setResult(Activity.RESULT_OK);
        finish();
        if(activity.tID == null){
            return;
        }
        // 更新头像
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(url,SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(),SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);

    }

    @Override
    public void SelectRegion(Integer provinceid, Integer cityid, Integer districtid) {
        // The boxed ids go straight into the intent. The picker's answer returns through
        // onActivityResult as ACTIVITYRESULT_SETREGION.
        Intent intent = new Intent();
        intent.putExtra("ProvinceID",provinceid);
        intent.putExtra("CityID",cityid);
        intent.putExtra("DistrictID",districtid);
        StartActivityForResult(SCSelectProvinceActivity.class,intent,ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress(Double longitude, Double latitude, String address) {
        // The current coordinates and address seed the picker, which answers as
        // ACTIVITYRESULT_SETADDRESS.
        Intent intent = new Intent();
        intent.putExtra("Longitude",longitude);
        intent.putExtra("Latitude",latitude);
        intent.putExtra("Address",address);
        StartActivityForResult(SCSelectAddressActivity.class,intent,ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void GoMemberManager() {
        // The lists come from the presenter, and the edited lists return as ACTIVITYRESULT_MEMBER.
        // scGroupBean is dereferenced unconditionally, so SetGroupBean must have run first.
        Intent intent = new Intent();
        intent.putExtra("Submit",true);
        intent.putExtra("Type",1);
        intent.putExtra("ID",activity.tID);
        intent.putExtra("MemberList",mPresenter.GetMemberList());
        intent.putExtra("AdminList",mPresenter.GetAdminList());
        // For the group whose id equals this literal, the bean sent on is rebuilt from the
        // current, unsaved form fields and presenter snapshots rather than taken as loaded. It is
        // also stored back into the field.
        if("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(scGroupBean.getId())) {
            SCGroupBean scGroupBean = new SCGroupBean();
            scGroupBean.setId(this.scGroupBean.getId());
            scGroupBean.setGroupName(GetName());
            // SaveModel is called once per value here and below, and each value is read from a
            // fresh snapshot of the presenter.
            scGroupBean.setGroupHeadImg(mPresenter.SaveModel().getHeadImage());
            scGroupBean.setGroupInfo(GetCompanyIntroduce());
            scGroupBean.setNumberString(this.scGroupBean.getNumberString());
            scGroupBean.setGroupType(1);

            SCIMInfoBean scimInfoBean = new SCIMInfoBean();
            scimInfoBean.setCompanyName(GetName());
            scimInfoBean.setCompanyShortName(GetEasyName());
            scimInfoBean.setHeadImgUrl(mPresenter.SaveModel().getHeadImage());
            scimInfoBean.setSociologyCredit(GetSocial());
            scimInfoBean.setPCDName(mPresenter.SaveModel().getRegion());
            scimInfoBean.setGPSAddress(mPresenter.SaveModel().getAddress());
            scimInfoBean.setAddress(GetStreet());
            scimInfoBean.setLongitude(mPresenter.SaveModel().getLongitude());
            scimInfoBean.setLatitude(mPresenter.SaveModel().getLatitude());
            scimInfoBean.setCompanyTel(GetTel());
            scimInfoBean.setCompanyLinkMan(GetContactName());
            scimInfoBean.setCompanyLinkManCellphone(GetContactPhone());
            scimInfoBean.setCompanyLinkManQQ(GetContactQQ());
            scimInfoBean.setCompanyLinkManWeiXin(GetContactWeixin());
            scimInfoBean.setWebSite(GetCompanyWeb());
            scimInfoBean.setCompanyEmail(GetCompanyEmail());
            scimInfoBean.setCompanyInfo(GetCompanyIntroduce());
            scimInfoBean.setCompanyWeiXin(GetCompanyWeixin());
            scimInfoBean.setCompanyAlipay(GetCompanyAlipay());
            scimInfoBean.setCompanyBankCardNO(GetCompanyBankAccount());
            scimInfoBean.setCompanyBankName(GetCompanyBankAccountName());
            scimInfoBean.setCompanyBank(GetCompanyBankAddress());
            scimInfoBean.setImages(JKJsonSerialization.GetString(mPresenter.SaveModel().getLicenceList()));
            scimInfoBean.setProvinceId(mPresenter.SaveModel().getProvinceID());
            scimInfoBean.setCityId(mPresenter.SaveModel().getCityID());
            scimInfoBean.setDistrictId(mPresenter.SaveModel().getDistrictID());
            scimInfoBean.setCanNotSearch(GetCanFind());
            scimInfoBean.setAdminSay(GetAdminSay());

            scGroupBean.setEnterpriseInfo(scimInfoBean);

            // Ids are collected in the model's list order. The admin ids follow the same pattern.
            ArrayList<String> memberids = new ArrayList<String>();
            for (SCIMUserBean scimUserBean:mPresenter.SaveModel().getMemberList()) {
                memberids.add(scimUserBean.getId());
            }
            scGroupBean.setMemberIds(memberids);

            ArrayList<String> adminuserids = new ArrayList<String>();
            for (SCIMUserBean scimUserBean:mPresenter.SaveModel().getAdminList()) {
                adminuserids.add(scimUserBean.getId());
            }
            scGroupBean.setMemberIds(memberids);
            scGroupBean.setAdminUserIds(adminuserids);
            this.scGroupBean = scGroupBean;
        }
        // The cast selects the Parcelable overload of putExtra. In the branch above,
        // this.scGroupBean has already been replaced with the rebuilt bean.
        intent.putExtra("GroupBean",(Parcelable) scGroupBean);
        intent.putExtra("isShowSub",true);
        StartActivityForResult(SCMemberManagerActivity.class,intent,ACTIVITYRESULT_MEMBER);
    }

    @Override
    public void GoChildGroup() {
        Intent intent = new Intent();
        intent.putExtra("ID",activity.tID);
        StartActivity(SCChildGroupActivity.class,intent);
    }

    @Override
    public void GoBack() {
        // The screen closes, the main activity starts, and an SCUpdateGroupEvent is posted to any
        // registered subscribers.
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GoQRCode(String content, String Number, String Phone, String Name) {
        Intent intent = new Intent();
        // The "Content" extra is filled from activity.tID. The number, phone and name come from
        // the presenter's arguments.
        intent.putExtra("Content",activity.tID);
        intent.putExtra("Number",Number);
        intent.putExtra("Phone",Phone);
        intent.putExtra("Name",Name);
        StartActivity(SCMyQRCodeActivity.class,intent);
    }

    @Override
    public void GotoTalk(String targetId, String id, String title) {
        Intent intent = new Intent();
        // Opens the chat with Type 1 and UserType 1, passing the target id, id and title as given.
        intent.putExtra("Type",1);
        intent.putExtra("UserType",1);
        intent.putExtra("TargetID",targetId);
        intent.putExtra("ID",id);
        intent.putExtra("Title",title);
        StartActivity(SCChatActivity.class,intent);
    }
}
