/*
 * Edits or creates a sender/receiver contact record made of a company, a name, two phone fields, a
 * province/city/district chosen in the region picker, and a street address. An Id extra in the
 * launching intent selects edit mode, in which the record is first fetched to fill the form;
 * without it the form starts empty and saving creates a record. Saving validates the form, builds
 * a request carrying the Id and a ReceiveOrSendUserBean, and sends it off the main thread. On
 * success it posts an UpdateReceiveOrSendUser event and closes.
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

public class XTTLCAddMemberActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    Button btn_save;

    EditText CompanyName, TrueName, Phone, Tel, adress;
    LinearLayout ll_select_pcd;
    TextView PCDName;

    /**
     * Id of the record being edited; onCreate replaces it with the intent extra, which is null
     * when the caller passed no Id.
     */
    String Id = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        if (Data != null) {
            if (resultCode == RESULT_OK) {
                ProvinceID = Data.getIntExtra("ProvinceID", 0);
                CityID = Data.getIntExtra("CityID", 0);
                DistrictID = Data.getIntExtra("DistrictID", 0);
                Address = Data.getStringExtra("Address");
                PCDName.setText(Address);
            }
        }
    }

    /**
     * 0 marks a region level that has not been chosen; the save check rejects any zero, so all
     * three levels must come from the picker or from the loaded record.
     */
    int ProvinceID = 0, CityID = 0, DistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_member);
        // The insert test and the load block both treat a null and an empty Id the same way.
        Id = getIntent().getStringExtra("Id");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        btn_save = findViewById(R.id.btn_save);
        ll_select_pcd = findViewById(R.id.ll_select_pcd);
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

        ll_select_pcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the current selection so the picker opens on it; for an edited record
                // these are the loaded IDs.
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A name made only of spaces fails, because it is trimmed before the length check.
                if (CompanyName.getText() == null || CompanyName.getText().toString().trim().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                // Both the IDs and the displayed text are checked; for example, ProvinceID 5,
                // CityID 7, DistrictID 0 is rejected, and so is a full set of IDs with an empty
                // label.
                if (ProvinceID == 0 || CityID == 0 || DistrictID == 0
                        || PCDName.getText() == null || PCDName.getText().length() == 0) {
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }


                // without an Id a new record is created
                boolean insert = Id == null || Id.length() <= 0;

                // The Id goes on both the request and the bean; for a new record it is null or
                // empty, and insert is passed alongside it to XTTLCSend.ReceiveOrSendUser.
                XTTLCReceiveOrSendUserRequest request = new XTTLCReceiveOrSendUserRequest();
                request.setReceiveOrSendUserId(Id);
                ReceiveOrSendUserBean receiveOrSendUserBean = new ReceiveOrSendUserBean();


                receiveOrSendUserBean.setId(Id);
                // The address, name and phone fields are sent as typed, even when empty; only the
                // company name and the region are required.
                receiveOrSendUserBean.setAddress(adress.getText().toString());
                receiveOrSendUserBean.setChoosePCD(PCDName.getText().toString());
                receiveOrSendUserBean.setProvinceID(ProvinceID);
                receiveOrSendUserBean.setCityID(CityID);
                receiveOrSendUserBean.setDistrictID(DistrictID);
                receiveOrSendUserBean.setCompanyName(CompanyName.getText().toString());
                receiveOrSendUserBean.setTrueName(TrueName.getText().toString());
                receiveOrSendUserBean.setPhone(Phone.getText().toString());
                receiveOrSendUserBean.setTel(Tel.getText().toString());
                request.setReceiveOrSendUser(receiveOrSendUserBean);

                // The request runs on the io scheduler and its result is handled on the main
                // thread, where the toasts, the event and finish have to run.
                XTTLCSend.ReceiveOrSendUser(request, insert).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(XTTLCReceiverOrSendUserResponse receiverOrSendUserResponse) {
                                if (receiverOrSendUserResponse == null) {
                                    JKToast.Show("数据异常", 0);
                                } else {
                                    // getSucceed returns a Boolean, and null counts as failure, so
                                    // in that case the server message is shown.
                                    if (receiverOrSendUserResponse.getSucceed() != null && receiverOrSendUserResponse.getSucceed()) {
                                        UpdateReceiveOrSendUser updateReceiveOrSendUser = new UpdateReceiveOrSendUser();
                                        // Posted before finish so that subscribers learn the
                                        // record changed; no fields are set on the event here.
                                        EventBus.getDefault().post(updateReceiveOrSendUser);
                                        finish();
                                    } else {
                                        JKToast.Show(receiverOrSendUserResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null Throwable shows a fixed network-error text; otherwise the
                                // exception's toString is shown.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });
            }
        });

        // Edit mode only: fetches the record and fills the form. The region IDs are restored as
        // well, so saving without reopening the picker still passes the region check.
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
                        public void onSuccess(XTTLCReceiverOrSendUserResponse receiverOrSendUserResponse) {
                            if (receiverOrSendUserResponse != null) {
                                if (receiverOrSendUserResponse.getSucceed() != null && receiverOrSendUserResponse.getSucceed()) {

                                    // A successful reply that carries no record leaves the form
                                    // empty.
                                    if (receiverOrSendUserResponse.getReceiveAndSendUser() == null) return;
                                    TrueName.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getTrueName());
                                    Tel.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getTel());
                                    CompanyName.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getCompanyName());
                                    Phone.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getPhone());
                                    PCDName.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getPCDName());
                                    adress.setText(receiverOrSendUserResponse.getReceiveAndSendUser().getAddress());
                                    ProvinceID = receiverOrSendUserResponse.getReceiveAndSendUser().getProvinceID();
                                    CityID = receiverOrSendUserResponse.getReceiveAndSendUser().getCityID();
                                    DistrictID = receiverOrSendUserResponse.getReceiveAndSendUser().getDistrictID();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

        }
    }
}
