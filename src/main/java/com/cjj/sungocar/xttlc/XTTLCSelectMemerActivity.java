/*
 * Lets the user pick a sender or receiver from four tabbed contact pages. onCreate registers with
 * EventBus, copies the outlet id and name from the intent into static fields and sets isSelect. It
 * then titles the screen with the account's member number and calls initData. initData builds the
 * pages through getList, binds them to the ViewPager and tabs, and posts UpdateLast whenever the
 * first tab is chosen. A non-null XTTLCReceiverOrSendUserResponse or ContactRemark posted on the
 * bus closes the screen, and onDestroy unregisters and clears isSelect.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.cjj.sungocar.xttlc.event.UpdateLast;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberFriendFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberLastFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberNoRegFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberPuTongFragment;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCSelectMemerActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TabLayout tabs;
    TextView AddMember;
    ViewPager vp_members;

    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;

    /**
     * These fields are static, so every instance shares them and they outlive the activity.
     * onDestroy resets only isSelect, so OutletId and OutletName keep their last values until the
     * next onCreate, or until a tab reselect empties OutletId.
     */
    public static String OutletId;
    public static String OutletName;
    public static boolean isSelect = false;

    /**
     * Page entries for the adapter; getList fills them before the adapter is built.
     */
    List<MemerVPBean> list = new ArrayList<>();


    @Override
    protected void onDestroy() {
        // This matches the register call in onCreate, so the destroyed activity no longer receives
        // bus events.
        EventBus.getDefault().unregister(this);
        isSelect = false;
        super.onDestroy();
    }

    /**
     * Both handlers run on the main thread. Each handles a different event type and closes the
     * screen once a non-null event of that type is posted.
     */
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
        // Registered first in onCreate, so events posted at any point while the screen is open
        // reach the two handlers.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_select_member);
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");
        isSelect = true;
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        tabs = findViewById(R.id.tabs);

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
        // A fully transparent indicator hides the underline until a tab is selected, at which
        // point the listener switches it to colorAccent.
        tabs.setSelectedTabIndicatorColor(Color.parseColor("#00FFFFFF"));
        initData();
    }


    private void initData() {
        AddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XTTLCSelectMemerActivity.this, XTTLCAddMemberActivity1.class));
            }
        });

        // getList must run before the adapter is constructed. The adapter receives the filled
        // list, and nothing later notifies it of changes.
        getList();

        xttlcSelectMemberVPAdapter = new XTTLCSelectMemberVPAdapter(list, getSupportFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
        // With autoRefresh set to false, the tabs are built once from the adapter's pages.
        tabs.setupWithViewPager(vp_members, false);
        // Both text states start black. Once a tab has been selected or reselected, the listener
        // makes the selected text colorAccent.
        tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.black));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first page added by getList, XTTLCMemberLastFragment.
                // UpdateLast is posted on every select and every reselect of it.
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new UpdateLast());
                }
                tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorAccent));
                tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting any tab, not only the first, clears the static OutletId to an empty
                // string.
                OutletId = "";
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new UpdateLast());
                }
                tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorAccent));
                tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
            }
        });
    }


    void getList() {
        // The order of these calls fixes tab positions 0 to 3, which the listener's position 0
        // check relies on.
        list.add(addFragment("所有最近", new XTTLCMemberLastFragment()));
        list.add(addFragment("好友联系人", new XTTLCMemberFriendFragment()));
        list.add(addFragment("普通联系人", new XTTLCMemberPuTongFragment()));
        list.add(addFragment("非注册", new XTTLCMemberNoRegFragment()));
    }

    /**
     * Packs one tab title and its fragment into a single page entry for the adapter.
     */
    MemerVPBean addFragment(String Title, Fragment fragment) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(Title);
        memerVPBean.setFragment(fragment);
        return memerVPBean;
    }

}
