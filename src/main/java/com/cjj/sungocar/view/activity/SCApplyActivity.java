/*
 * Holds the inputs of the apply screen: onCreate copies the Type, FriendData and GroupData extras
 * into public fields before inflating the layout, so views created during inflation see them. It
 * then sets the toolbar's navigation button to finish.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 好友/入群申请: 布局里放着SCApplyFragment;
 * FriendData为申请对象(用户或企业), GroupData为要加入的群, Type为对象类型(1为群/企业)
 */
public class SCApplyActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    //数据
    public int nType;
    public SCIMUserBean scfbData;
    public SCGroupBean scgbData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据(页面初始化前)
        nType = getIntent().getIntExtra("Type", 0);
        // Either parcelable is null if the caller sent only the other one; Type falls back to 0
        // when it is missing.
        scfbData = getIntent().getParcelableExtra("FriendData");
        scgbData = getIntent().getParcelableExtra("GroupData");

        setContentView(R.layout.sungocar_applyactivity);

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
                finish();
            }
        });
    }
}
