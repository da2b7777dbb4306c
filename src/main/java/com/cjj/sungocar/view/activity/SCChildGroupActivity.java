/*
 * Screen that reads an enterprise ID from the launching intent and shows its layout under a
 * toolbar whose back arrow closes the screen. The ID is stored in a public field before the layout
 * is inflated, so anything the layout creates can already read it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 子公司列表: 布局里放着SCChildGroupFragment, 它按tID(企业ID)载入该企业及其下级
 */
public class SCChildGroupActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    //数据
    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据(页面初始化前)
        tID = getIntent().getStringExtra("ID");

        setContentView(R.layout.sungocar_childgroupactivity);

        //控件初始化
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        //初始化
        InitData();
    }

    /**
     * 初始化导航栏
     */
    void InitData() {
        // Empty title so the toolbar shows no text of its own.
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
