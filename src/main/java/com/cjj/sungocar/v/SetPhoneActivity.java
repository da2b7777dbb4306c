/*
 * Screen that links a phone number to the account or, when the "isBind" extra is false, undoes
 * that for the number passed in the "CellPhone" extra, which is then shown read-only. The send
 * button requests a verification code through WalletNetSend. On success it starts a 120-second
 * countdown: a Runnable messages LooperHandler once a second, and the handler updates the button
 * label, re-arms the Runnable and restores the button at zero. The submit button sends the number,
 * the code and the isBind flag, then posts SetRealNameEvent and closes the screen.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.event.SetRealNameEvent;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SetPhoneActivity extends SCBaseActivity {

    /**
     * Holds the most recent request; both the send and the submit handlers reassign it, so it
     * refers only to whichever was started last.
     */
    Call call;

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;

    Button SendVerificationCode;

    private EditText Cellphone;
    private EditText AuthorizationCode;

    Button submit;

    String CellPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);

        Cellphone = (EditText)findViewById(R.id.Cellphone);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);

        // isBind must be read before the branch below, which uses it to choose the title and
        // whether the phone field can be edited; when the extra is absent it defaults to false, so
        // the field becomes read-only and is filled from CellPhone.
        isBind = getIntent().getBooleanExtra("isBind", false);
        CellPhone = getIntent().getStringExtra("CellPhone");
        if (isBind){
            jktvTitle.setText("手机验证");
        }else {
            Cellphone.setText(CellPhone);
            // Both focus flags are cleared so the prefilled number cannot be edited by keyboard or
            // by touch.
            Cellphone.setFocusable(false);
            Cellphone.setFocusableInTouchMode (false);
            jktvTitle.setText("解除手机验证");
        }

        SendVerificationCode = (Button)findViewById(R.id.SendVerificationCode);
        AuthorizationCode = (EditText)findViewById(R.id.AuthorizationCode);

        submit = (Button)findViewById(R.id.submit);


        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a null, empty or whitespace-only number before any request is made.
                if(Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入手机号码", 0);
                    return;
                }
                // The second argument is 9 in bind mode and 6 otherwise; the trimmed number is
                // sent.
                if (isBind)
                    call = WalletNetSend.SendVerificationCode(Cellphone.getText().toString().trim(), 9);
                else
                    call = WalletNetSend.SendVerificationCode(Cellphone.getText().toString().trim(), 6);
                call.enqueue(new BaseCallBack<SCBaseResponse>() {
                    @Override
                    public void setData(SCBaseResponse response) {

                        JKToast.Show("发送成功", 0);

                        // Resetting the counter lets a repeated send restart from 120 seconds, and
                        // a new LooperHandler is created on each successful send.
                        TOTAL_TIME_SEC = 120;
                        handler = new LooperHandler(SetPhoneActivity.this);
                        if(handler != null){
                            SendVerificationCode.setClickable(false);//设置为不可点击
                            SendVerificationCode.setBackgroundColor(getResources().getColor(R.color.ime_background));//设置不可点击的颜色
                            SendVerificationCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                            // The label starts at "120s", and the first tick also shows 120,
                            // because handleMessage sets the text before it decrements the
                            // counter.
                            SendVerificationCode.setText(TOTAL_TIME_SEC + "s");
                            handler.postDelayed(runnable, 1000);//延迟1000执行一次
                        }
                    }
                });
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入手机号码", 0);
                    return;
                }
                if(AuthorizationCode.getText() == null || AuthorizationCode.getText().length() == 0 || AuthorizationCode.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码", 0);
                    return;
                }

                // isBind is passed through so that the same request serves both modes; the trimmed
                // number and code are sent.
                call = WalletNetSend.BindPhone(Cellphone.getText().toString().trim(), AuthorizationCode.getText().toString().trim(), isBind);
                call.enqueue(new BaseCallBack<SCBaseResponse>() {
                    @Override
                    public void setData(SCBaseResponse response) {
                        if (isBind)
                            JKToast.Show("手机验证成功！", 0);
                        else
                            JKToast.Show("手机解除验证成功！", 0);
                        // Posts SetRealNameEvent on the default EventBus so its subscribers can
                        // react, then closes the screen.
                        EventBus.getDefault().post(new SetRealNameEvent());
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Set from the intent in onCreate and read by both click handlers and both success callbacks.
     */
    boolean isBind = false;

    /**
     * Seconds left in the resend countdown, shared by the send callback, which resets it, and
     * LooperHandler, which shows and decrements it.
     */
    int TOTAL_TIME_SEC = 120;
    LooperHandler handler;

    /**
     * A non-static inner class: it reaches the views through the WeakReference, but it reads
     * TOTAL_TIME_SEC, runnable and getResources directly from the enclosing instance.
     */
    private class LooperHandler extends Handler {

        WeakReference<SetPhoneActivity> mWeakReference;

        LooperHandler(SetPhoneActivity activity) {
            mWeakReference = new WeakReference<SetPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetPhoneActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {

                // The next tick is scheduled before the zero check, and at zero removeCallbacks
                // cancels that just-posted tick, so this order matters: without the removal the
                // countdown would keep running below zero. Trace: the ticks show 120, 119, down to
                // 1 and then 0; at 0 the button is restored and the counter ends at -1.
                activity.handler.postDelayed(runnable, 1000);//延迟1000执行一次
                activity.SendVerificationCode.setText(TOTAL_TIME_SEC + "s");
                if (TOTAL_TIME_SEC <= 0){
                    activity.handler.removeCallbacks(runnable);
                    activity.SendVerificationCode.setClickable(true);//设置为可以点击
                    activity.SendVerificationCode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));//设置背景色
                    activity.SendVerificationCode.setTextColor(getResources().getColor(R.color.colorAccent));
                }

                TOTAL_TIME_SEC --;
            }

        }

    }

    /**
     * Each run sends message 0 to the current handler, which updates the label and re-posts this
     * Runnable.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

}
