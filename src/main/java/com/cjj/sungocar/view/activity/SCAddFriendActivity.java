/*
 * Shows the add-friend screen: it inflates its layout, looks up the toolbar and makes its
 * navigation button close the activity; it reads no intent extras and sets no result.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 添加好友: 布局里放着SCAddFriendFragment(按编号/关键字查找用户和企业、扫码、通讯录)
 */
public class SCAddFriendActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_addfriendactivity);

        //控件初始化
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);

        //初始化
        InitData();
    }

    /**
     * 初始化导航栏
     */
    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setResult, so a caller that started it for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
