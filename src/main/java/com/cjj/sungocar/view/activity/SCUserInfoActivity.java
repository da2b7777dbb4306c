/*
 * Hosts the profile editor layout and sets up its toolbar: the title is cleared, the toolbar is
 * attached to this activity, and its navigation button closes the page.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 编辑个人资料: 由布局中的SCUserInfoFragment完成, 保存后该Fragment以RESULT_OK关闭本页面
 */
public class SCUserInfoActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_userinfoactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        // The toolbar must be looked up before InitData runs, because InitData uses it straight
        // away.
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
}
