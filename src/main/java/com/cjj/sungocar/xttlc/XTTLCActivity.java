/*
 * Hosts a four-page pager of order, contact and printer-settings fragments behind a row of four
 * text tabs, with a title bar and an add button that follow the selected page. Each tab click
 * stores the page index in tab, moves the pager to that page, recolours the tabs so only the
 * chosen one uses the highlight colour, and rewrites the title. The add button reads tab to decide
 * which screen to open. The activity stays registered on the default EventBus for its whole life,
 * so a SetPrint event posted elsewhere switches it to the printer page.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCVPAdapter;
import com.cjj.sungocar.xttlc.bean.MemerVPBean;
import com.cjj.sungocar.xttlc.event.SetPrint;
import com.cjj.sungocar.xttlc.fragment.XTTLCMemberNoRegFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCReceiveFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSendFragment;
import com.cjj.sungocar.xttlc.fragment.XTTLCSetPrintFragment;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.views.NoScrollViewPager;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    TextView send;
    TextView men;
    TextView receive;
    TextView print;
    NoScrollViewPager xttlc_main_vp;
    XTTLCVPAdapter xttlcvpAdapter;
    /**
     * Page descriptors in pager order; getList fills it once in onCreate before the adapter is
     * built, so positions 0 to 3 here must match the indexes used by the tab handlers.
     */
    List<MemerVPBean> list = new ArrayList<>();
    /**
     * Index of the page last picked by a tab or a SetPrint event; it is -1 until then, and the add
     * button treats that like any non-contacts page, so it opens the order screen.
     */
    int tab = -1;

    TextView addOrder;
    JKTextView jktvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the onMessageEvent subscribers below
        // never receive events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc);
        jktbToolBar = findViewById(R.id.jktbToolBar);


        send = (TextView) findViewById(R.id.send);
        men = (TextView) findViewById(R.id.men);
        receive = (TextView) findViewById(R.id.receive);
        print = (TextView) findViewById(R.id.print);
        // These listeners use jktvTitle, addOrder and xttlc_main_vp, which are assigned further
        // down; that works because clicks can only run after onCreate has returned.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab = 0;
                xttlc_main_vp.setCurrentItem(0);
                // The title is the current member number from the account manager followed by a
                // fixed suffix for this page.
                jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的发货单");
                send.setTextColor(getResources().getColor(R.color.xttlc_tv));
                receive.setTextColor(getResources().getColor(R.color.black));
                men.setTextColor(getResources().getColor(R.color.black));
                print.setTextColor(getResources().getColor(R.color.black));
                addOrder.setVisibility(View.VISIBLE);
            }
        });
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(getResources().getColor(R.color.black));
                receive.setTextColor(getResources().getColor(R.color.xttlc_tv));
                men.setTextColor(getResources().getColor(R.color.black));
                print.setTextColor(getResources().getColor(R.color.black));

                tab = 1;
                xttlc_main_vp.setCurrentItem(1);
                jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的收货单");
                addOrder.setVisibility(View.VISIBLE);
            }
        });
        men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(getResources().getColor(R.color.black));
                receive.setTextColor(getResources().getColor(R.color.black));
                print.setTextColor(getResources().getColor(R.color.black));
                men.setTextColor(getResources().getColor(R.color.xttlc_tv));
                tab = 2;
                xttlc_main_vp.setCurrentItem(2);
                jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的收发货人");
                addOrder.setVisibility(View.VISIBLE);
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(getResources().getColor(R.color.black));
                receive.setTextColor(getResources().getColor(R.color.black));
                men.setTextColor(getResources().getColor(R.color.black));
                print.setTextColor(getResources().getColor(R.color.xttlc_tv));
                tab = 3;
                xttlc_main_vp.setCurrentItem(3);
                jktvTitle.setText("打印机设置");
                // The printer page is the only one that hides the add button; the other three tab
                // handlers make it visible again.
                addOrder.setVisibility(View.GONE);
            }
        });

        jktvTitle = findViewById(R.id.jktvTitle);

        addOrder = (TextView) findViewById(R.id.addOrder);
        addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 2 (contacts) opens the add-contact screen; every other value of tab,
                // including the initial -1, opens the add-order screen.
                if (tab == 2) {
                    startActivity(new Intent(XTTLCActivity.this, XTTLCAddMemberActivity1.class));
                } else {
                    startActivity(new Intent(XTTLCActivity.this, XTTLCAddOrder1Activity.class));
                }
            }
        });
        // Starts with the first page's title to match the pager, which shows item 0 once the
        // adapter is set.
        jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的发货单");
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter receives the same list instance, so getList must add the entries before
        // setAdapter.
        xttlc_main_vp = findViewById(R.id.xttlc_main_vp);
        getList();
        xttlcvpAdapter = new XTTLCVPAdapter(list, getSupportFragmentManager());
        xttlc_main_vp.setAdapter(xttlcvpAdapter);
    }


    /**
     * Adds the four pages in the fixed order send, receive, contacts, printer; the tab handlers
     * and the SetPrint handler rely on these positions 0 to 3.
     */
    private void getList() {
        list.add(addFragment("send", new XTTLCSendFragment()));
        list.add(addFragment("receive", new XTTLCReceiveFragment()));
        list.add(addFragment("men", new XTTLCMemberNoRegFragment()));
        list.add(addFragment("set", new XTTLCSetPrintFragment()));
    }

    /**
     * Wraps a fragment and its label in a new MemerVPBean; the label strings are stored exactly as
     * passed.
     */
    MemerVPBean addFragment(String name, Fragment f) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(name);
        memerVPBean.setFragment(f);
        return memerVPBean;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse response) {
    }

    /**
     * Runs on the main thread because it touches views; a non-null SetPrint repeats the printer
     * tab's highlight, page change and title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPrint setPrint) {
        if (setPrint == null) return;
        send.setTextColor(getResources().getColor(R.color.black));
        receive.setTextColor(getResources().getColor(R.color.black));
        men.setTextColor(getResources().getColor(R.color.black));
        print.setTextColor(getResources().getColor(R.color.xttlc_tv));
        tab = 3;
        xttlc_main_vp.setCurrentItem(3);
        jktvTitle.setText("打印机设置");
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the default EventBus stops holding this destroyed activity and stops
        // delivering events to its views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
