/*
 * Shows a two-tab wallet screen whose tabs swap fragments in the vfMain container. onCreate first
 * removes any fragments the system restored under the two tags, then builds the tabs and calls
 * Select with the "tab" intent extra. Select is also driven by the tab listener. It hides every
 * fragment the manager holds, finds the fragment for the position by tag or creates it, and then
 * either puts it into the container or just shows it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.fragment.CompanyWalletFragment;
import com.cjj.sungocar.view.fragment.MyPointFragment;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.util.List;

public class CompanyWalletActivity extends SCBaseActivity {
    JKTabLayout jktlTabs;
    TextView btnFreeNumber;
    JKToolBar jktbToolBar;

    /**
     * Tags used to find each tab's fragment again. The point tab's tag labels a MyPointFragment
     * instance.
     */
    private final String CompanyWalletFragment = "CompanyWalletFragment";
    private final String CompanyPointFragment = "CompanyPointFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, removing the tagged fragments and executing the removal at once makes
        // later findFragmentByTag calls return null, so Select builds fresh instances instead of
        // reusing restored ones.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment walletFragment = manager.findFragmentByTag(CompanyWalletFragment);
            if (walletFragment != null)
                transaction.remove(walletFragment);
            Fragment pointFragment = manager.findFragmentByTag(CompanyPointFragment);
            if (pointFragment != null)
                transaction.remove(pointFragment);
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        setContentView(R.layout.activity_company_wallet);

        jktlTabs = (JKTabLayout) findViewById(R.id.jktlTabs);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        btnFreeNumber=(TextView)findViewById(R.id.btnFreeNumber);

        initData();
    }

    private void initData() {
        jktlTabs.addTab(jktlTabs.newTab().setText("企业零钱"));
        jktlTabs.addTab(jktlTabs.newTab().setText("企业积分（可充值抵运费）"));

        jktbToolBar.setTitle("");

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is attached before the first Select, so later tab taps are routed through
        // Select.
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

        // Opens the tab given by the "tab" extra, or tab 0 when the extra is absent.
        Select(getIntent().getIntExtra("tab",0));


        btnFreeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放",0);
            }
        });
    }

    public void Select(int position) {
        // If position is not the currently selected tab, select() fires the listener, which calls
        // Select again for the same position before this call continues.
        TabLayout.Tab tab = jktlTabs.getTabAt(position);
        tab.select();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragmentList = manager.getFragments();
        // Hides every fragment the manager holds, so after the commit only the chosen fragment is
        // visible.
        if (fragmentList != null) {
            for (int i = 0; i < manager.getFragments().size(); i++) {
                transaction.hide(manager.getFragments().get(i));
            }
        }

        String text;
        Fragment fragment;
        switch (position) {
            case 0: {
                text = CompanyWalletFragment;
                fragment = manager.findFragmentByTag(CompanyWalletFragment);
                if (fragment == null)
                    fragment = new CompanyWalletFragment();
            }
            break;
            case 1: {
                text = CompanyPointFragment;
                fragment = manager.findFragmentByTag(CompanyPointFragment);
                if (fragment == null)
                    fragment = new MyPointFragment();
            }
            break;
            // Any other position falls back to the wallet fragment and its tag.
            default: {
                text = CompanyWalletFragment;
                fragment = manager.findFragmentByTag(CompanyWalletFragment);
                if (fragment == null)
                    fragment = new CompanyWalletFragment();
            }
            break;
        }
        // A fragment that is not yet added goes in through replace, which also removes whatever
        // was in vfMain. An added fragment is only shown. Both paths commit with
        // commitAllowingStateLoss and close the keyboard.
        if (!fragment.isAdded()) {
            transaction.replace(R.id.vfMain, fragment, text);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();

            JKSystem.CloseKeyboard();//收起键盘
        } else {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();

            JKSystem.CloseKeyboard();//收起键盘
        }
    }
}
