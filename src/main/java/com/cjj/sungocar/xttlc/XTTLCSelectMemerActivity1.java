/*
 * A one-page version of the member picker. onCreate registers with EventBus, stores the outlet id,
 * name and OnlyMember flag from the intent in static fields, sets isSelect and calls initData.
 * initData hooks up the add-member button and binds a ViewPager holding only the recent-contacts
 * page. The same two bus events close the screen, and onDestroy unregisters and resets every
 * static field.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ContactRemark;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCSelectMemberVPAdapter;
import com.cjj.sungocar.xttlc.bean.MemerVPBean;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberLastFragment;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCSelectMemerActivity1 extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView AddMember;
    ViewPager vp_members;

    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;

    /**
     * These fields are static and shared by every instance. onDestroy sets both strings to empty
     * and both flags to false, so after the screen closes a reader sees cleared values rather than
     * the last outlet.
     */
    public static String OutletId;
    public static String OutletName;
    public static boolean OnlyMember = false;
    public static boolean isSelect = false;

    List<MemerVPBean> list = new ArrayList<>();


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        isSelect = false;
        OutletId = "";
        OutletName = "";
        OnlyMember = false;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse msg) {
        if (msg != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark msg) {
        if (msg == null) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_select_member1);
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");

        // Defaults to false when the launching intent has no OnlyMember extra.
        OnlyMember = getIntent().getBooleanExtra("OnlyMember",false);
        isSelect = true;
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);


        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AddMember = findViewById(R.id.AddMember);
        vp_members = findViewById(R.id.vp_members);

        jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的收发货人");
        initData();
    }


    private void initData() {
        AddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While OnlyMember is true, the add screen is never opened and only a toast is
                // shown.
                if(OnlyMember) {
                    JKToast.Show("只发会员的汽配城不能创建收发货人",0);
                }else {
                    // The outlet id and name stored in onCreate are passed on as extras to the
                    // add-member screen.
                    Intent intent = new Intent(XTTLCSelectMemerActivity1.this, XTTLCAddMemberActivity1.class);
                    intent.putExtra("OutletName",OutletName);
                    intent.putExtra("OutletId",OutletId);
                    startActivity(intent);
                }
            }
        });

        getList();

        // Built after getList, so the adapter receives the one-entry list; no tab strip is bound
        // here.
        xttlcSelectMemberVPAdapter = new XTTLCSelectMemberVPAdapter(list, getSupportFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
    }


    void getList() {
        // Clearing first keeps exactly one page even if getList runs more than once.
        list.clear();
        list.add(addFragment("所有最近", new XTTLCMemberLastFragment()));
    }

    MemerVPBean addFragment(String Title, Fragment fragment) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(Title);
        memerVPBean.setFragment(fragment);
        return memerVPBean;
    }

}
