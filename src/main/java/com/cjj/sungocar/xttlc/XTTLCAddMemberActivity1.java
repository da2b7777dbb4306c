/*
 * Shows a form for creating or editing one receive-or-send user record, validates it and submits
 * it to the server. onCreate reads the Id, OutletName and OutletId extras; a non-empty Id makes
 * the screen load the existing record to prefill the form, and makes save send an update instead
 * of a create. The outlet choice arrives as a ListOutLetBean posted on EventBus and handled by
 * onMessageEvent, while the region choice arrives through onActivityResult. For that reason the
 * activity stays registered on the default bus from onCreate until onDestroy. A successful save
 * posts events on the bus and closes the screen.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;
import com.cjj.sungocar.xttlc.event.UpdateReceiveOrSendUser;
import com.cjj.sungocar.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCAddMemberActivity1 extends SCBaseActivity {
    JKToolBar jktbToolBar;
    LinearLayout ll_select_qpc;
    EditText CompanyName;
    EditText CompanyShortName;
    EditText TrueName;
    EditText Tel;
    EditText Phone;
    EditText adress;
    TextView OutletName;
    EditText CountryName;
    LinearLayout ll_select_pcd;
    TextView PCDName;
    Button btn_save;
    /**
     * Outlet name passed in by the caller; it is used only to prefill the outlet label, and later
     * changes go straight to the label.
     */
    String qpcOutletName;
    /**
     * Server id of the record being edited; onCreate replaces this default with the extra, which
     * can be null, so every check tests for null as well as empty.
     */
    String Id = "";
    /**
     * Outlet id that pairs with the text in OutletName; it is set from the intent, from a picked
     * ListOutLetBean or from the loaded record, and save requires both it and the label to be
     * non-empty.
     */
    String OutletId;

    /**
     * Region ids, where 0 means not chosen; save refuses the form while any of the three is 0.
     */
    int ProvinceID = 0;
    int CityID = 0;
    int DistrictID = 0;
    /**
     * Request code passed to the region picker.
     */
    int ACTIVITYRESULT_SETREGION = 2;
    /**
     * Display text of the last region picked, copied into PCDName.
     */
    String Address = "";

    /**
     * Any OK result that carries data is read as a region choice: missing id extras fall back to 0
     * and a missing Address clears PCDName, and either makes the region check in save fail until
     * the user picks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {

            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            Address = data.getStringExtra("Address");
            PCDName.setText(Address);
        }
    }

    /**
     * Delivered on the main thread, so the label can be set directly; the id and the shown name
     * are replaced together so they stay in step for the save check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (event == null) {
            return;
        }
        OutletId = event.getId();
        OutletName.setText(event.getName());
    }

    /**
     * Unregisters from the default bus to match the register in onCreate, so the destroyed
     * activity no longer receives outlet events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any picker is opened and kept while the picker screen is on top, so
        // the outlet event can reach this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_add_member1);
        Id = getIntent().getStringExtra("Id");
        qpcOutletName = getIntent().getStringExtra("OutletName");
        OutletId = getIntent().getStringExtra("OutletId");

        jktbToolBar = findViewById(R.id.jktbToolBar);
        btn_save = findViewById(R.id.btn_save);
        CompanyShortName = findViewById(R.id.CompanyShortName);
        OutletName = findViewById(R.id.OutletName);
        OutletName.setText(qpcOutletName);
        CountryName = findViewById(R.id.CountryName);
        ll_select_pcd = findViewById(R.id.ll_select_pcd);
        ll_select_qpc = findViewById(R.id.ll_select_qpc);
        CompanyName = findViewById(R.id.CompanyName);
        TrueName = findViewById(R.id.TrueName);
        Phone = findViewById(R.id.Phone);
        Tel = findViewById(R.id.Tel);
        PCDName = findViewById(R.id.PCDName);
        adress = findViewById(R.id.adress);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the outlet search with a title extra; the choice does not come back as an activity
        // result but through onMessageEvent.
        ll_select_qpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XTTLCAddMemberActivity1.this, XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });

        // The current ids, 0 when nothing is chosen yet, are passed to the region picker, and its
        // answer comes back through onActivityResult.
        ll_select_pcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent,
                        ACTIVITYRESULT_SETREGION);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with a single toast;
                // company name, mobile number, outlet, country and region are required, while
                // short name, contact name, phone and street address may be empty.
                if (CompanyName.getText() == null || CompanyName.getText().toString().trim().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }

                if (Phone.getText() == null || Phone.getText().toString().trim().length() == 0) {
                    JKToast.Show("手机号不能为空！", 0);
                    return;
                }

                // The outlet counts as chosen only when both the id and the trimmed label text are
                // present; for example, a prefilled name with a null OutletId is rejected.
                if (OutletId == null || OutletId.length() == 0 || OutletName.getText() == null || OutletName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请选择所属汽配城！", 0);
                    return;
                }
                if (CountryName.getText() == null || CountryName.getText().toString().trim().length() == 0) {
                    JKToast.Show("国家不能为空！", 0);
                    return;
                }
                // Unlike the checks above, the region label is not trimmed; all three ids must be
                // non-zero, as set by the picker or by the loaded record.
                if (ProvinceID == 0 || CityID == 0 || DistrictID == 0 || PCDName.getText() == null || PCDName.getText().length() == 0) {
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }
                // Without an Id the entry is created, otherwise it is updated
                boolean isNew=Id == null || Id.length() <= 0;

                // The Id goes into both the request wrapper and the bean; for a new entry it is
                // null or empty in both.
                XTTLCReceiveOrSendUserRequest xttlcrequest = new XTTLCReceiveOrSendUserRequest();
                xttlcrequest.setReceiveOrSendUserId(Id);
                ReceiveOrSendUserBean request = new ReceiveOrSendUserBean();
                request.setCountryName(CountryName.getText().toString());
                request.setCompanyShortName(CompanyShortName.getText().toString());
                request.setOutletName(OutletName.getText().toString());
                request.setOutletId(OutletId);
                request.setId(Id);
                request.setAddress(adress.getText().toString());
                request.setChoosePCD(PCDName.getText().toString());
                request.setProvinceID(ProvinceID);
                request.setCityID(CityID);
                request.setDistrictID(DistrictID);
                request.setCompanyName(CompanyName.getText().toString());
                request.setTrueName(TrueName.getText().toString());
                request.setPhone(Phone.getText().toString());
                request.setTel(Tel.getText().toString());
                xttlcrequest.setReceiveOrSendUser(request);


                // Runs the call on the IO scheduler and delivers the result on the main thread,
                // where the toasts and finish() are allowed.
                XTTLCSend.ReceiveOrSendUser(xttlcrequest,isNew).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(XTTLCReceiverOrSendUserResponse response) {
                                if (response == null) {
                                    JKToast.Show("数据异常", 0);
                                } else {
                                    // A null Succeed flag counts as failure, and the server
                                    // message is shown instead.
                                    if (response.getSucceed() == null || response.getSucceed() == false) {
                                        JKToast.Show(response.getMessage(), 0);
                                    } else {
                                        // A static flag on the member selection screen decides
                                        // what is posted: when it is set the whole response goes
                                        // on the bus, otherwise an UpdateReceiveOrSendUser event
                                        // followed by the submitted bean; the screen closes in
                                        // both cases.
                                        if (XTTLCSelectMemerActivity1.isSelect) {
                                            EventBus.getDefault().post(response);
                                            finish();
                                        } else {
                                            UpdateReceiveOrSendUser event = new UpdateReceiveOrSendUser();
                                            EventBus.getDefault().post(event);
                                            EventBus.getDefault().post(request);
                                            finish();
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null error gets a fixed text, otherwise the exception's
                                // toString is shown; the form stays open so the user can retry.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });
            }
        });

        // Edit mode: the record is loaded after the listeners are set up, and because the reply is
        // asynchronous it overwrites whatever the user typed or picked before it arrived.
        if (Id != null && Id.length() > 0) {
            XTTLCReceiveOrSendUserRequest request = new XTTLCReceiveOrSendUserRequest();
            request.setReceiveOrSendUserId(Id);
            XTTLCSend.GetReceiverOrSendUser(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(XTTLCReceiverOrSendUserResponse response) {
                            if (response == null) {
                                return;
                            }
                            // Only a successful reply that carries a record fills the form; a null
                            // reply, a failure or an error leaves the fields as they are, with no
                            // message.
                            if (response.getSucceed() != null && response.getSucceed()) {
                                if (response.getReceiveAndSendUser() == null) {
                                    return;
                                }
                                OutletId=response.getReceiveAndSendUser().getOutletId();
                                OutletName.setText(response.getReceiveAndSendUser().getOutletName());
                                // A missing country falls back to a fixed default name, so the
                                // country check in save passes for records loaded without one.
                                if(response.getReceiveAndSendUser().getCountryName()!=null){
                                    CountryName.setText(response.getReceiveAndSendUser().getCountryName());
                                }else{
                                    CountryName.setText("中国");
                                }
                                CompanyShortName.setText(response.getReceiveAndSendUser().getCompanyShortName());
                                TrueName.setText(response.getReceiveAndSendUser().getTrueName());
                                Tel.setText(response.getReceiveAndSendUser().getTel());
                                CompanyName.setText(response.getReceiveAndSendUser().getCompanyName());
                                Phone.setText(response.getReceiveAndSendUser().getPhone());
                                PCDName.setText(response.getReceiveAndSendUser().getPCDName());
                                adress.setText(response.getReceiveAndSendUser().getAddress());
                                // The region ids are restored together with the PCDName label, so
                                // an unchanged record passes the region check without reopening
                                // the picker.
                                ProvinceID = response.getReceiveAndSendUser().getProvinceID();
                                CityID = response.getReceiveAndSendUser().getCityID();
                                DistrictID = response.getReceiveAndSendUser().getDistrictID();

                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }


    }
}
