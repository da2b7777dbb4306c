/*
 * Screen for choosing members to add. onCreate reads the "Submit" flag, "ID", "Type" and the
 * already-selected "MemberList" into public fields before inflating the layout, so content created
 * by the layout can use them. The back arrow finishes the activity. The submit menu item posts an
 * SCSubmitGroupMemberEvent on the default EventBus, and the selection is acted on by the
 * subscriber to that event.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitGroupMemberEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择要加入的成员(企业成员管理): 布局里放着SCGroupMemberFragment;
 * Type为列表来源, MemberList为已选成员, 选定后以"MemberList"返回RESULT_OK
 */
public class SCGroupMemberActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    //数据
    public boolean bSubmit = false;
    public String tID;
    public int nType;
    public ArrayList<SCIMUserBean> a_scpfbSelectList = new ArrayList<SCIMUserBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据(页面初始化前)
        bSubmit = getIntent().getBooleanExtra("Submit", false);
        tID = getIntent().getStringExtra("ID");
        // nType is 0 when the intent gives no "Type".
        nType = getIntent().getIntExtra("Type", 0);
        // Null replaces the initial empty list when "MemberList" is absent, so readers of
        // a_scpfbSelectList must allow for null.
        a_scpfbSelectList = getIntent().getParcelableArrayListExtra("MemberList");

        setContentView(R.layout.sungocar_groupmemberactivity);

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
        // Only the submit item is reported as handled; every other item returns false.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }
        //提交: 页面按bSubmit决定直接提交到服务器或只把结果带回
        EventBus.getDefault().post(new SCSubmitGroupMemberEvent());
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
