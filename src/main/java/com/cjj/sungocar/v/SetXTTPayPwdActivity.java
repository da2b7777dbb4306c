/*
 * Screen that sets the payment password, or changes it when the "IsSetPwd" extra is true, after an
 * SMS check sent to the phone number passed in the "Cellphone" extra. The send button requests the
 * SMS and keeps the RndCode from its response. The submit button sends the entered code, an MD5 of
 * the lowercased password and that RndCode. When a response reports Succeed as true, the screen
 * closes and the response object itself is posted on EventBus; the screen stays locked from submit
 * until the reply.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCRequestCodeResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetXTTPayPwdActivity extends SCBaseActivity {

    Call call;

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;

    Button send;
    TextView Cellphone;
    private EditText Code;
    private EditText Password;
    private EditText newPassword;

    Button submit;
    /**
     * Filled only by a successful SMS request; if submit is pressed before one succeeds, it is
     * passed to SetXTTPayPwd as null.
     */
    String RndCode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);

        Cellphone = (TextView)findViewById(R.id.Cellphone);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        Code = (EditText)findViewById(R.id.Code);
        Password = (EditText)findViewById(R.id.Password);
        newPassword = (EditText)findViewById(R.id.newPassword);

        Cellphone.setText(getIntent().getStringExtra("Cellphone"));

        boolean IsSetPwd = getIntent().getBooleanExtra("IsSetPwd", false);
        // Default title, replaced below when IsSetPwd is true.
        jktvTitle.setText("设置支付密码");
        if (IsSetPwd){
            jktvTitle.setText("修改支付密码");
        }

        send = (Button)findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null or empty is rejected here, with no trimming, because the field is a
                // TextView filled from the intent rather than typed input.
                if(Cellphone.getText() == null || Cellphone.getText().length() <= 0) {
                    JKToast.Show("未设置手机号码，返回钱包首页设置！", 0);
                    return;
                }
                // Each press sends a new SMS request, and the latest successful response
                // overwrites RndCode.
                WalletNetSend.GetXTTPayPwdSMS(Cellphone.getText().toString()).enqueue(new BaseCallBack<SCRequestCodeResponse>() {
                    @Override
                    public void setData(SCRequestCodeResponse response) {
                        JKToast.Show("发送成功！", 0);
                        RndCode = response.getRndCode();
                    }
                });
            }
        });

        submit = (Button)findViewById(R.id.submit);


        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Code.getText() == null || Code.getText().length() == 0 || Code.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码！", 0);
                    return;
                }
                // The password is not trimmed, and only the first field is checked for emptiness;
                // the equality check below covers the confirmation field.
                if(Password.getText() == null || Password.getText().length() == 0) {
                    JKToast.Show("请输入密码！", 0);
                    return;
                }
                // The comparison is exact and case-sensitive and uses the raw text, before any
                // lowercasing.
                if(!Password.getText().toString().equals(newPassword.getText().toString())) {
                    JKToast.Show("两次密码不一致！", 0);
                    return;
                }

                LockScreen("提交中");
                // The password is lowercased and then hashed with JKEncryption.MD5_32 before
                // sending; the code is trimmed and RndCode is passed as it stands.
                call = WalletNetSend.SetXTTPayPwd(Code.getText().toString().trim(), JKEncryption.MD5_32(Password.getText().toString().toLowerCase()), RndCode);
                call.enqueue(new Callback<SCBaseResponse>() {
                    @Override
                    public void onResponse(Call<SCBaseResponse> call, Response<SCBaseResponse> response) {
                        if (response != null) {
                            SCBaseResponse scBaseResponse = response.body();
                            if (scBaseResponse != null) {
                                if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                    finish();
                                    // Unlike SetRealNameActivity, this posts the response object
                                    // itself as the event.
                                    EventBus.getDefault().post(scBaseResponse);
                                }
                            }
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A failure shows the Throwable's string form and unlocks, leaving the
                        // screen open for another try.
                        JKToast.Show(t + "", 0);
                        UnlockScreen();
                    }
                });
            }
        });
    }
}
