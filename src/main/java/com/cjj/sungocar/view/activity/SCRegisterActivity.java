/*
 * Shows the registration screen with a toolbar whose back button finishes and a menu with a single
 * submit item. Submit only posts an SCRegisterEvent on the default EventBus, so the form work is
 * done by whatever subscriber receives it. The activity keeps no form state itself.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCRegisterEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册(布局中放 SCRegisterFragment, 提交按钮发 SCRegisterEvent 给它)
 */
public class SCRegisterActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_registeractivity);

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
        // The return value of super is ignored. Only miSubmit is handled, and every other item
        // returns false.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }

        EventBus.getDefault().post(new SCRegisterEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is filled before super. Returning true keeps the submit item visible.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }
}
