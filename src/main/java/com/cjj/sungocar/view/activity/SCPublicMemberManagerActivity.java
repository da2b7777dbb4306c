/*
 * Member-management screen for a group. onCreate copies the "ID", "Type", "Submit", "MemberList",
 * "AdminList", "GroupBean", "isShowSub" and "Admin" extras into fields before inflating the
 * layout, so content created by the layout can read the public ones. isShowSub decides whether the
 * submit item is added to the menu. When it is tapped, a GroupSub holding scGroupBean is posted on
 * the default EventBus, and the subscriber does the submission.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.GroupSub;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 公开群成员管理: 布局里放着SCPublicMemberManagerFragment, 它从这里读成员、管理员列表和群ID;
 * isShowSub时显示提交按钮, 发出GroupSub由页面把成员和管理员提交到服务器
 */
public class SCPublicMemberManagerActivity extends SCBaseActivity {

    //控件
    JKToolBar jktbToolBar;

    /**
     * Package-private, unlike the data fields below, and used only to decide whether the menu gets
     * the submit item.
     */
    boolean isShowSub;
    //数据
    public SCGroupBean scGroupBean;
    public String tID;
    public int nType;
    public boolean bSubmit = false;
    public ArrayList<SCIMUserBean> a_sccbMemberList = new ArrayList<SCIMUserBean>();
    public ArrayList<SCIMUserBean> a_sccbAdminList = new ArrayList<SCIMUserBean>();
    public boolean bAdmin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //载入数据(页面初始化前)
        tID = getIntent().getStringExtra("ID");
        nType = getIntent().getIntExtra("Type", 0);
        bSubmit = getIntent().getBooleanExtra("Submit", false);
        // Each list becomes null when its extra is missing, replacing the empty list set at
        // declaration.
        a_sccbMemberList = getIntent().getParcelableArrayListExtra("MemberList");
        a_sccbAdminList = getIntent().getParcelableArrayListExtra("AdminList");
        // scGroupBean is null without a "GroupBean" extra, and that null is then what GroupSub
        // carries on submit.
        scGroupBean = getIntent().getParcelableExtra("GroupBean");
        isShowSub = getIntent().getBooleanExtra("isShowSub", false);
        //没有给出时可以管理
        bAdmin = getIntent().getBooleanExtra("Admin", true);

        setContentView(R.layout.sungocar_publicmembermanageractivity);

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
        // Reached for miSubmit only if onCreateOptionsMenu inflated it, which requires isShowSub
        // to be true.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }
        //提交公开群成员
        EventBus.getDefault().post(new GroupSub(scGroupBean));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //只有编辑公开群时才显示提交
        if (isShowSub) {
            getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
