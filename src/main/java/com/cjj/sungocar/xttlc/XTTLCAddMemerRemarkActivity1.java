/*
 * Lets the user enter a remark name, a detail address and a province/city/district for a contact,
 * then saves it to the server as an add or an edit. onCreate reads the contact id, record id and
 * friend flag from the launching intent and wires the views. initData hooks up the region picker,
 * whose result arrives in onActivityResult and fills the three region ids and the shown region
 * text. The save button checks those fields and sends the request off the main thread; on success
 * it posts an UpdateContactRemark event and closes.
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

public class XTTLCAddMemerRemarkActivity1 extends SCBaseActivity {
    EditText et_remark_name;
    EditText adress;
    JKToolBar jktbToolBar;
    Button btn_save;
    JKTextView jktvTitle;
    LinearLayout ll_select_pcd;
    TextView pcdname;
    /**
     * Record id from the intent. Null or empty means a new remark is being added; any other value
     * means an existing one is being edited.
     */
    String id = "";
    String ContactUserId = "";
    /**
     * The region ids stay 0 until the picker returns, and save refuses to send while any of them
     * is 0.
     */
    int ProvinceID = 0;
    int CityID = 0;
    int DistrictID = 0;
    /**
     * Request code passed when the region picker is started.
     */
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";
    boolean isFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_member_remark1);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        ll_select_pcd = (LinearLayout) findViewById(R.id.ll_select_pcd);
        pcdname = (TextView) findViewById(R.id.pcdname);
        et_remark_name = (EditText) findViewById(R.id.et_remark_name);
        adress = (EditText) findViewById(R.id.adress);
        btn_save = (Button) findViewById(R.id.btn_save);
        ContactUserId = getIntent().getStringExtra("ContactUserId");
        id = getIntent().getStringExtra("id");
        // Defaults to true when the caller passes no flag, so the success event is marked as a
        // friend update unless the caller says otherwise.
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
                // The remark name is the only text field that must be filled; the detail address
                // may be sent empty.
                if (et_remark_name.getText().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                // Needs a complete pick. A result that leaves any id at 0 is rejected here even
                // though its text is shown, for example a province with no district.
                if (pcdname.getText().length() == 0 || ProvinceID == 0 || CityID == 0 || DistrictID == 0) {
                    JKToast.Show("'请选择所在的省市区！'", 0);
                    return;
                }
                boolean isAdd;
                // The request body carries no record id, so add versus edit is signalled only
                // through this flag.
                if (id == null || id.length() <= 0) {
                    isAdd = true;
                } else {
                    isAdd = false;
                }
                XTTLCContactRemarkRequest request = new XTTLCContactRemarkRequest();
                ContactRemarkBean bean = new ContactRemarkBean();
                bean.setRemarkName(et_remark_name.getText().toString());
                bean.setAddress(adress.getText().toString());
                bean.setPCDName(pcdname.getText().toString());
                bean.setCityID(CityID);
                bean.setProvinceID(ProvinceID);
                bean.setDistrictID(DistrictID);
                bean.setContactUserId(ContactUserId);
                request.setData(bean);
                // The call runs on the io scheduler and its result is delivered on the main
                // thread, so the callbacks can show toasts and finish the activity.
                XTTLCSend.ContactRemark(request, isAdd).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse value) {
                                if (value != null) {
                                    // getSucceed returns a Boolean that may be null. Null counts
                                    // as failure, and the server message is shown.
                                    if (value.getSucceed() != null && value.getSucceed()) {
                                        UpdateContactRemark remark = new UpdateContactRemark();
                                        if (isFriend) {
                                            remark.setFriend(true);
                                        }
                                        // The event is posted before finish. Its friend flag is
                                        // set only when isFriend is true; otherwise it keeps the
                                        // bean's default.
                                        EventBus.getDefault().post(remark);
                                        finish();
                                    } else {
                                        JKToast.Show(value.getMessage(), 0);
                                    }
                                } else {
                                    JKToast.Show("数据异常", 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable gets a fixed message; otherwise the exception's
                                // toString is shown as is.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });
            }
        });
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any request code is accepted, and a cancelled pick leaves the
        // previous selection untouched. Missing extras reset the ids to 0, which makes save reject
        // the region.
        if (data != null && resultCode == -1) {
            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            Address = data.getStringExtra("Address");
            pcdname.setText(Address);
        }
    }

    private void initData() {
        // throttleFirst keeps the first click and drops any others within 500 ms, so a quick
        // double tap starts the picker only once. The current ids are passed along as extras.
        RxView.clicks(ll_select_pcd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });
        // The title changes only in edit mode; add mode keeps the layout's title.
        if (id != null && id.length() != 0) {
            jktvTitle.setText("联系人备注编辑");
        }
    }
}
