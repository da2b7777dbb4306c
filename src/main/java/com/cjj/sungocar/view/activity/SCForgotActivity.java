/*
 * Password-recovery screen: it inflates its layout, makes the toolbar's back arrow finish the
 * activity, and adds a submit item to the menu. Tapping submit posts an SCForgotEvent on the
 * default EventBus, so the actual recovery step runs in whatever subscriber is registered for that
 * event. No intent extras are read.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCForgotEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码(布局中放 SCForgotFragment, 提交按钮发 SCForgotEvent 给它)
 */
public class SCForgotActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_forgotactivity);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Items other than submit return false even if the superclass handled them.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }

        // Built with no arguments, so the subscriber must gather any entered values itself.
        EventBus.getDefault().post(new SCForgotEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }
}
