/*
 * Login screen fragment: it inflates the login layout, binds its fields, and wires the inputs to a
 * login presenter. Once the activity exists, it registers with the default EventBus and turns the
 * password Enter key, the login button and three navigation links into throttled RxBinding
 * streams. The presenter works through the ILoginView methods here: it reads and fills the account
 * and password fields, moves on to identity selection, and hands back the user and image records
 * that are stored locally. A login-elsewhere event received while registered pops up a notice
 * dialog.
 */
package com.cjj.sungocar.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCOtherLoginEvent;
import com.cjj.sungocar.db.UserDatabase;
import com.cjj.sungocar.db.database.ImgDatabase;
import com.cjj.sungocar.db.entity.Identity;
import com.cjj.sungocar.db.entity.ImgData;
import com.cjj.sungocar.db.entity.User;
import com.cjj.sungocar.present.SCLoginPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCCodeLoginActivity;
import com.cjj.sungocar.view.activity.SCForgotActivity;
import com.cjj.sungocar.view.activity.SCRegisterActivity;
import com.cjj.sungocar.view.activity.SCSelectIdentityActivity;
import com.cjj.sungocar.view.ui.ILoginView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆
 */

public class SCLoginFragment extends SCBaseFragment implements ILoginView {
    /**
     * These views are assigned in onCreateView, and InitData subscribes to them, so InitData must
     * run only after the view has been created.
     */
    JKEditText jketPhone, jketPassword;
    JKTextView jktvLogin, jktvRegister, code, jktvForgot;

    private SCLoginPresent mPresenter;

    /**
     * The first InitData call on this instance sets bInit; any later call on the same instance
     * sets bRecycle instead.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and not attached here; the returned view is
        // attached by the fragment machinery.
        View view = inflater.inflate(R.layout.sungocar_loginfragment, null);

        jketPhone = (JKEditText) view.findViewById(R.id.jketPhone);
        jketPassword = (JKEditText) view.findViewById(R.id.jketPassword);
        jktvLogin = (JKTextView) view.findViewById(R.id.jktvLogin);
        jktvRegister = (JKTextView) view.findViewById(R.id.jktvRegister);
        code = (JKTextView) view.findViewById(R.id.code);
        jktvForgot = (JKTextView) view.findViewById(R.id.jktvForgot);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the check covers
        // onActivityCreated running again on an instance that has not yet reached onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This runs after registration and after onCreateView has bound the views that InitData
        // subscribes to.
        InitData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onActivityCreated, so the event handler stays active
        // until the fragment is destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Events may be posted from any thread, and MAIN delivery keeps the dialog code below on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCOtherLoginEvent event) {
        AlertDialog alertDialog2 = new AlertDialog.Builder(getActivity())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("其它设备登录！")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    // The button has no action of its own; clicking it only lets the dialog close.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog2.show();
    }

    /**
     * This creates the presenter and subscribes every input stream; it should run once per created
     * view.
     */
    void InitData() {
        mPresenter = new SCLoginPresent(this);

        // 监听Password软件盘回车事件
        RxView.keys(jketPassword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP;

            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The soft keyboard is closed before the login starts, which matches what
                        // the login button does apart from this step.
                        JKSystem.CloseKeyboard();
                        mPresenter.Login();
                    }
                });

        // 登录
        RxView.clicks(jktvLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This is the same presenter entry point as the Enter key on the password
                        // field.
                        mPresenter.Login();
                    }
                });

        // 注册
        RxView.clicks(jktvRegister)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each navigation link only opens its screen through the base class
                        // helper; nothing from the form is passed along.
                        StartActivity(SCRegisterActivity.class);
                    }
                });


        // 验证码登陆
        RxView.clicks(code)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        StartActivity(SCCodeLoginActivity.class);
                    }
                });

        // 忘记密码
        RxView.clicks(jktvForgot)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        StartActivity(SCForgotActivity.class);
                    }
                });

        // TODO 监听Phone文本变化 Phone非空，Password非空
        RxTextView.textChanges(jketPhone).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                // Each change maps to whether the field is non-empty; for example, "" gives false
                // and "138" gives true.
                return !TextUtils.isEmpty(charSequence);
            }
        });

        // TODO 监听Password文本变化 Phone非空，Password非空
        RxTextView.textChanges(jketPassword).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence);
            }
        });

        // This counter-style flag pair tells a first initialisation apart from a repeated one on
        // the same fragment instance.
        if (!bInit) {
            bInit = true;

        } else {
            bRecycle = true;
        }
    }

    @Override
    public void SetAccount(String Account) {
        // The presenter calls this setter to fill the form, for example with saved credentials.
        jketPhone.setText(Account);
    }

    @Override
    public void SetPassword(String Password) {
        jketPassword.setText(Password);

    }

    @Override
    public String GetAccount() {
        // The presenter reads the credentials through GetRealText on the custom edit field.
        return jketPhone.GetRealText();
    }

    @Override
    public String GetPassword() {
        return jketPassword.GetRealText();
    }

    @Override
    public void GotoGuideActivity() {
        // ReplaceActivity from the base class opens identity selection once login is done.
        ReplaceActivity(SCSelectIdentityActivity.class);
    }

    @Override
    public void save(User user, Identity identity, ImgData imgData) {
        // The user and the image data go into two separate database singletons; each insert runs
        // on the calling thread.
        UserDatabase.getInstance(getActivity()).getUserDao().insert(user);
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }
}
