/*
 * Screen that collects a real name and an identity number and submits them with
 * WalletNetSend.SetRealName. The screen is locked while the request runs and unlocked on every
 * completion path. Only a response whose body reports Succeed as true closes the screen and posts
 * SetRealNameEvent. Other responses just unlock, and a network failure shows the throwable's text
 * as a toast.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SetRealNameEvent;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetRealNameActivity extends SCBaseActivity {

    Call call;

    JKToolBar jktbToolBar;

    private EditText TrueName;
    private EditText IdentityNo;

    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_real);

        TrueName = (EditText)findViewById(R.id.TrueName);
        IdentityNo = (EditText)findViewById(R.id.IdentityNo);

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
                // Each field must be non-null, non-empty and not only whitespace; the first check
                // that fails shows its toast and stops the submit.
                if(TrueName.getText() == null || TrueName.getText().length() == 0 || TrueName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入真实姓名", 0);
                    return;
                }
                if(IdentityNo.getText() == null || IdentityNo.getText().length() == 0 || IdentityNo.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入真实身份证号", 0);
                    return;
                }

                // LockScreen comes from SCBaseActivity and is paired with UnlockScreen in both
                // callbacks below.
                LockScreen("提交中");
                call = WalletNetSend.SetRealName(TrueName.getText().toString().trim(), IdentityNo.getText().toString().trim());
                call.enqueue(new Callback<SCBaseResponse>() {
                    @Override
                    public void onResponse(Call<SCBaseResponse> call, Response<SCBaseResponse> response) {
                        // A null body, or a Succeed value of null or false, leaves the screen open
                        // with no message; the null check on getSucceed avoids unboxing a null
                        // Boolean.
                        if (response != null) {
                            SCBaseResponse scBaseResponse = response.body();
                            if (scBaseResponse != null) {
                                if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                    finish();
                                    EventBus.getDefault().post(new SetRealNameEvent());
                                }
                            }
                        }
                        // Runs whether or not the submit succeeded, so the lock is always released
                        // once a response arrives.
                        UnlockScreen();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // The toast shows the Throwable's toString, which normally gives its class
                        // name and message.
                        JKToast.Show(t + "", 0);
                        UnlockScreen();
                    }
                });
            }
        });
    }

}
