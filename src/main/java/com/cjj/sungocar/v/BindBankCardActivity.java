/*
 * Binds a bank card in two steps. The send button calls ApplyBindBankCard with the card number and
 * phone and keeps the returned TranceNum and cardId. The submit button then passes card, phone,
 * entered code and those two values to BindBankCard. A successful bind posts a BaseEvent carrying
 * the card on the default EventBus and closes the screen. After a successful send, LooperHandler
 * and runnable tick once a second, showing the seconds left on the send button and making it
 * clickable again when the count runs out.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.event.BaseEvent;
import com.cjj.sungocar.data.response.BaseNetResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BindBankCardActivity extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener {
    JKToolBar jktbToolBar;
    private PasswordKeyboard keyboard;
    private PasswordView password_inputBox1;
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    private boolean input1;//第一次输入
    private boolean input2;//第二次输入
    private boolean input3;//第三次输入
    private boolean state;
    Button submit;
    Button send;
    TextView BankUserName;
    EditText BankNumber;
    EditText Cellphone;
    EditText AuthorizationCode;
    Call call;
    /**
     * Seconds left in the resend countdown; reset to 120 by each successful send and decremented
     * once per tick, ending at -1 after the last tick.
     */
    int TOTAL_TIME_SEC=120;
    LooperHandler handler;
    /**
     * Filled by a successful send and passed unchanged to the bind request; until a send succeeds,
     * submit passes null for both.
     */
    String TranceNum;
    String cardId;
    boolean isBind=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_bind_bank_card);
        password_inputBox1 = (PasswordView) findViewById(R.id.password_inputBox1);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        BankUserName = findViewById(R.id.BankUserName);
        BankNumber = findViewById(R.id.BankNumber);
        Cellphone = findViewById(R.id.Cellphone);
        AuthorizationCode = findViewById(R.id.AuthorizationCode);
        submit = findViewById(R.id.submit);
        send = findViewById(R.id.send);
        // The name comes from the "TrueName" extra and is only displayed; neither request sends
        // it.
        BankUserName.setText(getIntent().getStringExtra("TrueName"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field counts as empty when its text is null, zero-length or only whitespace;
                // the values sent are trimmed.
                if (BankNumber.getText() == null || BankNumber.getText().length() == 0 || BankNumber.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入本人的银行卡",0);
                    return;
                }
                if (Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("银行卡绑定的手机号",0);
                    return;
                }
                call= WalletNetSend.ApplyBindBankCard(Cellphone.getText().toString().trim(),BankNumber.getText().toString().trim());
                call.enqueue(new BaseCallBack<BaseNetResponse<BankBean>>() {
                    @Override
                    public void setData(BaseNetResponse<BankBean> t) {
                        // Without a result, no countdown starts and TranceNum and cardId keep
                        // their earlier values.
                        if (t.getResult() == null) {
                            JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            return;
                        }
                        JKToast.Show("发送成功",0);
                        TOTAL_TIME_SEC = 120;
                        // A new handler is created for each successful send, bound to the Looper
                        // of the thread running setData.
                        handler=new LooperHandler(BindBankCardActivity.this);
                        if (handler != null) {
                            // The button is disabled and recoloured while counting; it reads 120s
                            // at once, and the first tick comes one second later.
                            send.setClickable(false);
                            send.setBackgroundColor(getResources().getColor(R.color.ime_background));
                            send.setTextColor(getResources().getColor(R.color.colorPrimary));
                            send.setText(TOTAL_TIME_SEC + "s");
                            handler.postDelayed(runnable, 1000);
                        }
                        // These values tie the later bind request to this send; a second send
                        // replaces them.
                        TranceNum=t.getResult().getTranceNum();
                        cardId=t.getResult().getId();
                    }

                    @Override
                    public void onFinally() {
                        UnlockScreen();
                        super.onFinally();
                    }
                });
            }

        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BankNumber.getText() == null || BankNumber.getText().length() == 0 || BankNumber.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入本人的银行卡",0);
                    return;
                }
                if (Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入银行卡绑定的手机号",0);
                    return;
                }
                if (AuthorizationCode.getText() == null || AuthorizationCode.getText().length() == 0 || AuthorizationCode.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码",0);
                    return;
                }
                // The lock taken here is released in onFinally below.
                LockScreen("提交中");
                call= WalletNetSend.BindBankCard(Cellphone.getText().toString().trim(),BankNumber.getText().toString().trim(),
                        AuthorizationCode.getText().toString().trim(),TranceNum,cardId);
                call.enqueue(new BaseCallBack<BaseNetResponse<BankBean>>() {
                    @Override
                    public void setData(BaseNetResponse<BankBean> t) {
                        if (t.getResult() == null) {
                            JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            return;
                        }
                        JKToast.Show("绑定成功",0);
                        // Subscribers on the default EventBus receive the bound BankBean as the
                        // event's T before this screen finishes.
                        BaseEvent event=new BaseEvent();
                        event.setT(t.getResult());
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onFinally() {
                        UnlockScreen();
                        super.onFinally();
                    }
                });


            }

        });
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    @Override
    public void onInput(String input) {
        // Same key rules as elsewhere: "删除" deletes the last character, "OK" is ignored, other
        // keys are appended until the box's slot count is reached.
        if (input1) {
            if ("删除".equals(input)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if (!"OK".equals(input)) {
                mPasswordBuffer1.append(input);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);

            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                input1 = false;
                input2 = true;

            }
        }
    }

    /**
     * As a non-static inner class it reads the activity's TOTAL_TIME_SEC and runnable directly;
     * the weak reference supplies host.handler and host.send.
     */
    private class LooperHandler extends Handler {
        WeakReference<BindBankCardActivity> mWeakReference;

        LooperHandler(BindBankCardActivity host) {
            mWeakReference = new WeakReference<BindBankCardActivity>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindBankCardActivity host = mWeakReference.get();
            if (host == null) {
                return;
            }
            // Each message reposts runnable for one second later, shows the current count, then
            // decrements it. Starting from 120, the button reads 120s, 120s, 119s and so on down
            // to 0s; at 0 the runnable just posted is removed and the button becomes clickable,
            // about 121 seconds after send.
            if (msg.what == 0) {
                host.handler.postDelayed(runnable, 1000);
                host.send.setText(TOTAL_TIME_SEC + "s");
                if (TOTAL_TIME_SEC <= 0) {
                    host.handler.removeCallbacks(runnable);
                    host.send.setClickable(true);
                }
                TOTAL_TIME_SEC--;
            }

        }

    }

    /**
     * Each run sends message 0 to the current handler, which updates the button on its Looper
     * thread and schedules the next run.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };
}
