/*
 * Member management screen that receives the group, its ID and type, member and admin lists and
 * flags through intent extras and keeps them in public fields. The toolbar back arrow closes it.
 * The sub label is shown only when the isShowSub extra is true, and tapping it posts a GroupSub
 * event carrying the group for subscribers elsewhere.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.GroupSub;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCMemberManagerActivity extends SCBaseActivity
{

    //控件
    JKToolBar jktbToolBar;
    JKTextView sub;

    boolean isShowSub;
    //数据
    public SCGroupBean scGroupBean;
    public String tID;
    public int nType;
    public boolean bSubmit = false;
    public ArrayList<SCIMUserBean> a_sccbMemberList = new ArrayList<SCIMUserBean>();
    public ArrayList<SCIMUserBean> a_sccbAdminList = new ArrayList<SCIMUserBean>();
    public boolean bAdmin=true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_membermanageractivity);

        //载入数据
        tID=getIntent().getStringExtra("ID");
        nType=getIntent().getIntExtra("Type",0);
        // These replace the empty list initializers; when an extra is missing,
        // getParcelableArrayListExtra returns null and the list becomes null.
        a_sccbMemberList = getIntent().getParcelableArrayListExtra("MemberList");
        a_sccbAdminList = getIntent().getParcelableArrayListExtra("AdminList");
        scGroupBean=getIntent().getParcelableExtra("GroupBean");
        isShowSub=getIntent().getBooleanExtra("isShowSub",false);
        // Defaults to true when the extra is absent, matching the field initializer.
        bAdmin=getIntent().getBooleanExtra("Admin",true);

        //控件初始化
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        sub = (JKTextView)findViewById(R.id.sub);

        // GONE rather than INVISIBLE, so the hidden label takes no layout space.
        if(isShowSub){

        sub.setVisibility(View.VISIBLE);
        }else{
            sub.setVisibility(View.GONE);
        }

        //初始化
        InitData();
    }

    /**
     * 初始化
     */
    void InitData()
    {
        //初始化导航栏
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        sub.setOnClickListener(v -> {
            // Posts the group bean as received, which is null if GroupBean was not passed; the
            // activity stays open.
            EventBus.getDefault().post(new GroupSub(scGroupBean));

        });

    }
}
