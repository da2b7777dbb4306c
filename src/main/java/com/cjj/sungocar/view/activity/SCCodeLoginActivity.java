/*
 * Screen that only inflates its layout and wires the toolbar so that the back arrow finishes the
 * activity; it reads no intent extras and has no menu.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 验证码登陆(布局中放 SCCodeLoginFragment)
 */
public class SCCodeLoginActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_codeloginactivity);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        // InitData must run after findViewById, since it dereferences jktbToolBar straight away.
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
