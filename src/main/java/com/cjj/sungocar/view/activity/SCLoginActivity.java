/*
 * Login screen with two tabs, password login and code login, each backed by a fragment hosted in
 * fl_content. Tapping a tab label recolors both labels and calls showFragment, which hides
 * currentFragment and adds or shows the target in one transaction, tagging it with its class name
 * so InitData can find it again after recreation. Code login is shown first. When started with the
 * "show" extra, resume pops a one-time notice about a login from another device, and Back goes
 * through a second-press exit helper.
 */
package com.cjj.sungocar.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.view.fragment.SCCodeLoginFragment;
import com.cjj.sungocar.view.fragment.SCLoginFragment;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.debug.JKException;

/**
 * 登陆
 */
public class SCLoginActivity extends SCBaseActivity {



    /**
     * Copied from the "show" extra on every resume.
     */
    boolean show=false;
    /**
     * Set once the notice dialog has been shown, so later resumes of this instance never show it
     * again.
     */
    boolean isShow=false;
    //ToolBar
    JKToolBar jktbToolBar;




    JKTextView codelogin, login;

    private final FragmentManager manager = getSupportFragmentManager();
    private FragmentTransaction transaction;

    Fragment codeLogin;
    Fragment fgLogin;

    /**
     * Starts as a placeholder fragment that is never added, so the first showFragment call always
     * sees a different target and performs a transaction.
     */
    Fragment currentFragment = new Fragment();


    //Data
    String tExitProgram;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_loginactivity);
        //载入数据
        tExitProgram = getResources().getString(R.string.tExitProgram);

        //控件初始化
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar) ;
        codelogin = findViewById(R.id.codelogin);
        login = findViewById(R.id.login);


        login = findViewById(R.id.login);




        //初始化
        InitData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        show = getIntent().getBooleanExtra("show",false);
        if(show && !isShow){
            show();
        }
    }
    /**
     * Builds the notice with a single confirm button that only dismisses it, then records that it
     * was shown.
     */
    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                .setTitle("其它设备登录！")//设置对话框的标题

                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.create().show();

        isShow=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 拦截back事件
     */
    @Override
    public void onBackPressed()
    {
        // Back does not finish directly: the helper gets a 2000 ms value and the prompt followed
        // by the quoted application name.
        JKException.SecondExitProgram(this,2000,tExitProgram + "\"" + JKSystem.GetApplicationName() + "\"");
    }

    void InitData(){
        //初始化导航栏
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab is drawn in the accent color and the other in white. Its fragment
                // is created on the first click and reused after that.
                login.setTextColor(getResources().getColor(R.color.colorAccent));
                codelogin.setTextColor(getResources().getColor(R.color.white));

                if (fgLogin == null) {
                    fgLogin = new SCLoginFragment();
                }
                showFragment(fgLogin);
            }
        });
        codelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login.setTextColor(getResources().getColor(R.color.white));
                codelogin.setTextColor(getResources().getColor(R.color.colorAccent));

                if (codeLogin == null) {
                    codeLogin = new SCCodeLoginFragment();
                }
                showFragment(codeLogin);
            }
        });


        // Code login is the default tab. Fragments restored from saved state are reused, so the
        // click listener's null check applies to them too.
        codeLogin = manager.findFragmentByTag(SCCodeLoginFragment.class.getName());
        fgLogin = manager.findFragmentByTag(SCLoginFragment.class.getName());
        // If a restored password fragment is visible it becomes currentFragment, so showing code
        // login below hides it instead of leaving both visible.
        if (fgLogin != null && !fgLogin.isHidden()) {
            currentFragment = fgLogin;
        }
        if (codeLogin == null) {
            codeLogin = new SCCodeLoginFragment();
        }
        showFragment(codeLogin);



    }
    /**
     * Queues removal of whichever login fragments exist on the given transaction, without
     * committing it.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (codeLogin != null) {
            transaction.remove(codeLogin);
        }
        if (fgLogin != null) {
            transaction.remove(fgLogin);
        }
    }
    /**
     * 切换舞台
     *
     * @param fragment 目标舞台
     */
    private void showFragment(Fragment fragment) {
        // Does nothing when the target is already current. A fragment is added only if it is not
        // yet added, so it is never attached twice; its class name tag is what InitData looks up
        // after recreation.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            transaction.addToBackStack(null);
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment, fragment.getClass().getName())
                        .show(fragment)
                        .commit();
            } else {
                transaction.show(fragment)
                        .commit();
            }
        }
    }
}
