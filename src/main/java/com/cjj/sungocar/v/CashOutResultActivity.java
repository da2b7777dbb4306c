/*
 * Confirmation screen shown after a withdrawal is submitted. The toolbar back arrow only closes
 * it. The complete button posts CashOutComplete, which CashOutActivity's subscriber answers by
 * finishing, and then closes this screen too, so both screens go away.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cjj.sungocar.R;
import com.cjj.sungocar.present.CashOutComplete;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现提交后的反馈
 */
public class CashOutResultActivity extends SCBaseActivity{

    private boolean input1, input2, input3, state;
    JKToolBar jktbToolBar;
    Button complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_cash_out_result);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        complete = (Button) findViewById(R.id.complete);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before finish, while CashOutActivity is still registered, so its
                // subscriber receives the event.
                EventBus.getDefault().post(new CashOutComplete());
                finish();
            }
        });

    }

}
