/*
 * Shows a form for setting a remark on a contact: a remark name, a region picked from
 * SCSelectProvinceActivity and a street address, which save sends to the server. The
 * ContactUserId, id and isFriend extras are read in onCreate. A non-empty id switches the title to
 * editing mode and makes save send an update instead of a create. Region ids come back through
 * onActivityResult and are kept in fields until save builds the request. On success an
 * UpdateContactRemark event is posted on EventBus and the screen closes.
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
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.cjj.sungocar.xttlc.bean.ContactRemarkBean;
import com.cjj.sungocar.xttlc.event.UpdateContactRemark;
import com.cjj.sungocar.xttlc.request.XTTLCContactRemarkRequest;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class XTTLCAddMemerRemarkActivity extends SCBaseActivity {
    EditText adress;
    JKToolBar jktbToolBar;
    LinearLayout ll_select_pcd;
    EditText et_remark_name;
    Button btn_save;
    TextView pcdname;
    JKTextView jktvTitle;

    /**
     * Remark id from the intent; onCreate replaces this default with the extra, which may be null,
     * so the checks test for null as well as empty.
     */
    String id = "";
    String ContactUserId = "";
    /**
     * 0 means no region chosen; save refuses the form while any of the three ids is 0.
     */
    int ProvinceID = 0;
    int CityID = 0;
    int DistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";
    /**
     * Defaults to true when the caller passes no isFriend extra; it only affects the event posted
     * after a successful save.
     */
    boolean isFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_member_remark);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        ll_select_pcd = findViewById(R.id.ll_select_pcd);
        pcdname = findViewById(R.id.pcdname);
        et_remark_name = findViewById(R.id.et_remark_name);
        adress = findViewById(R.id.adress);
        btn_save = findViewById(R.id.btn_save);
        ContactUserId = getIntent().getStringExtra("ContactUserId");
        id = getIntent().getStringExtra("id");
        isFriend = getIntent().getBooleanExtra("isFriend", true);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark name is checked without trimming, so spaces alone pass; the street
                // address is optional.
                if (et_remark_name.getText().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                // The region must be both shown and fully chosen: label text plus all three
                // non-zero ids.
                if (pcdname.getText().length() == 0 || ProvinceID == 0 || CityID == 0 || DistrictID == 0) {
                    JKToast.Show("'请选择所在的省市区！'", 0);
                    return;
                }
                // Without an id the remark is created, otherwise it is updated
                boolean isNew = id == null || id.length() <= 0;
                XTTLCContactRemarkRequest xttlcrequest = new XTTLCContactRemarkRequest();
                ContactRemarkBean request = new ContactRemarkBean();
                request.setRemarkName(et_remark_name.getText().toString());
                request.setAddress(adress.getText().toString());
                request.setPCDName(pcdname.getText().toString());
                request.setCityID(CityID);
                request.setProvinceID(ProvinceID);
                request.setDistrictID(DistrictID);
                request.setContactUserId(ContactUserId);
                xttlcrequest.setData(request);
                // Runs on the IO scheduler and reports back on the main thread, where toasts and
                // finish() are allowed.
                XTTLCSend.ContactRemark(xttlcrequest, isNew).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse response) {
                                if (response == null) {
                                    JKToast.Show("数据异常", 0);
                                } else {
                                    // A null Succeed flag counts as failure, and the server
                                    // message is shown.
                                    if (response.getSucceed() == null || response.getSucceed() == false) {
                                        JKToast.Show(response.getMessage(), 0);
                                    } else {
                                        UpdateContactRemark obj = new UpdateContactRemark();
                                        // The friend flag is only ever set to true here; when
                                        // isFriend is false the event keeps its own default.
                                        if (isFriend) {
                                            obj.setFriend(true);
                                        }
                                        EventBus.getDefault().post(obj);
                                        finish();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null error gets a fixed text, otherwise the exception's
                                // toString is shown; the form stays open for a retry.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });
            }
        });

        initData();
    }

    /**
     * Any OK result with data is read as a region: missing id extras become 0 and a missing
     * Address clears the label, and either makes the save check fail until the user picks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            Address = data.getStringExtra("Address");
            pcdname.setText(Address);
        }
    }

    private void initData() {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap opens the picker once; the current ids, 0 when unset, go with the request.
        RxView.clicks(ll_select_pcd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent,
                        ACTIVITYRESULT_SETREGION);
            }
        });
        // In edit mode only the title changes; the form fields are not prefilled here.
        if (id != null && id.length() != 0) {
            jktvTitle.setText("联系人备注编辑");
        }
    }

}
