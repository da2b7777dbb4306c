/*
 * Screen for choosing members to remove. onCreate reads the "Submit" flag, the "ID" and the
 * "MemberList" extras into public fields before setContentView, so the inflated content can see
 * them. The toolbar's back arrow finishes the activity. The submit menu item posts an
 * SCSubmitDelGroupMemberEvent on the default EventBus, so any subscriber registered for that type
 * reacts, including one serving SCDelAdminMemberActivity.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitDelGroupMemberEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择要移除的成员: 布局里放着SCDelGroupMemberFragment;
 * MemberList为现有成员, 选定后以"MemberList"返回RESULT_OK
 */
public class SCDelGroupMemberActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    //数据
    public boolean bSubmit = false;
    public String tID;
    public ArrayList<SCIMUserBean> a_sccfbList = new ArrayList<SCIMUserBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据(页面初始化前)
        bSubmit = getIntent().getBooleanExtra("Submit", false);
        tID = getIntent().getStringExtra("ID");
        // Overwrites the initialised empty list; the field becomes null when the extra is absent.
        a_sccfbList = getIntent().getParcelableArrayListExtra("MemberList");

        setContentView(R.layout.sungocar_delgroupmemberactivity);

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
        // Non-submit items return false regardless of the superclass result, so this method only
        // reports handling the submit item.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }
        //提交: 页面按bSubmit决定直接提交到服务器或只把结果带回
        EventBus.getDefault().post(new SCSubmitDelGroupMemberEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
