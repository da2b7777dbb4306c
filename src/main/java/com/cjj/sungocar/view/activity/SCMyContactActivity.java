/*
 * Phone-contacts screen: it inflates its layout, lets the toolbar's back arrow finish the
 * activity, and offers a submit item. Tapping submit posts an SCMyContactSubmitEvent on the
 * default EventBus, so applying the chosen relation is left to the event's subscriber. The screen
 * reads no intent extras, so it opens the same way whatever launched it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCMyContactSubmitEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机通讯录: 布局里放着SCMyContactFragment; 提交按钮发出SCMyContactSubmitEvent,
 * 由页面对选中的联系人执行所选的关系(好友/普通/黑名单/删除)
 */
public class SCMyContactActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_mycontactactivity);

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Returns false for every item but submit, even when the superclass handled it.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }
        //提交所选关系
        EventBus.getDefault().post(new SCMyContactSubmitEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is always inflated, so the submit item is always shown.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
