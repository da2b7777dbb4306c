/*
 * Shows a user screen: it keeps the intent's "ID" extra in a public field (null if absent) and
 * sets up the toolbar with an empty title and a back arrow that finishes the activity; nothing
 * else is loaded here.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 用户
 */
public class SCUserDetailActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_userdetailactivity);
        tID = getIntent().getStringExtra("ID");
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData(){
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
