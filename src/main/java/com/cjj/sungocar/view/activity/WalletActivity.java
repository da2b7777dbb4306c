/*
 * Shows a wallet screen with two tabs, change at position 0 and points at position 1, each backed
 * by a fragment in the vfMain container. Select is the single path for switching: it either
 * selects the tab, letting the tab listener call it back, or hides every fragment in the manager
 * and shows the one for that position, creating and adding it under a fixed tag the first time.
 * The starting tab comes from the "tab" intent extra, defaulting to 0. The free-number button only
 * shows a "feature not open" toast.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.fragment.MyPointFragment;
import com.cjj.sungocar.view.fragment.WalletFragment;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

/**
 * 钱包
 */
public class WalletActivity extends SCBaseActivity {

    /**
     * Tags used to find the fragments again with findFragmentByTag, so each fragment is created
     * only once while the manager holds it.
     */
    private final String WalletFragment="WalletFragment";
    private final String PointFragment="PointFragment";

    JKTabLayout jktlTabs;
    JKToolBar jktbToolBar;
    TextView btnFreeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        jktlTabs=(JKTabLayout)findViewById(R.id.jktlTabs);
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar);
        btnFreeNumber=(TextView)findViewById(R.id.btnFreeNumber);
        initData();
    }

    private void initData(){
        jktlTabs.addTab(jktlTabs.newTab().setText("我的零钱"));
        jktlTabs.addTab(jktlTabs.newTab().setText("我的积分（可充值抵运费）"));

        // Unlike the other screens, this toolbar is only given an empty title and a back handler;
        // Attach is not called.
        jktbToolBar.setTitle("");
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is added before the first Select call, so that call's tab.select() reaches
        // Select again through onTabSelected.
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // TabLayout selects the first tab added, so Select(0) goes straight to the fragment work,
        // while Select(1) goes through tab.select() and the listener. A value past the last tab
        // makes getTabAt return null.
        Select(getIntent().getIntExtra("tab",0));

        btnFreeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放", 0);
            }
        });
    }

    public void Select(int iTab){
        // Selecting a different tab calls onTabSelected, which calls Select again. That second
        // call finds the tab already selected and does the fragment work, so this call returns.
        TabLayout.Tab tab = jktlTabs.getTabAt(iTab);
        if (!tab.isSelected()) {
            tab.select();
            return;
        }
        int SelectedTab = iTab;
        FragmentTransaction mTransaction=getSupportFragmentManager().beginTransaction();
        // Every fragment the manager holds is hidden, then only the chosen one is shown, so at
        // most one of them is visible after the commit.
        if (getSupportFragmentManager().getFragments() != null) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                mTransaction.hide(getSupportFragmentManager().getFragments().get(i));
            }
        }
        Fragment fragment;
        String TopTag;
        // Position 1 maps to the points fragment; every other position reaches the default branch
        // and the wallet fragment.
        switch (SelectedTab){
            case 1:
                TopTag=PointFragment;
                fragment = getSupportFragmentManager().findFragmentByTag(PointFragment);
                if (fragment == null) {
                    fragment = new MyPointFragment();
                }
                break;

            default:
                TopTag=WalletFragment;
                fragment = getSupportFragmentManager().findFragmentByTag(WalletFragment);
                if (fragment == null) {
                    fragment = new WalletFragment();
                }
                break;
        }

        // A fragment found by tag is already added, so only a newly created one is added under
        // TopTag. Both branches commit with allowed state loss and close the keyboard on every
        // switch.
        if (!fragment.isAdded()) {
            mTransaction.add(R.id.vfMain, fragment, TopTag);
            mTransaction.show(fragment);
            mTransaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }else{
            mTransaction.show(fragment);
            mTransaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }
}
