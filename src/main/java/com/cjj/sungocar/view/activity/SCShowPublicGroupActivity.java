/*
 * Shows a group screen that keeps the intent's "ID" extra in a public field and sets up a toolbar
 * with an empty title whose back arrow finishes the activity; unlike the private viewers it has no
 * options menu.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 公共群查看
 */
public class SCShowPublicGroupActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_showgroupactivity);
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
