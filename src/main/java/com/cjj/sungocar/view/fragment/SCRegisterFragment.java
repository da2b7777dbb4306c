/*
 * Registration form with fields for phone number, password, password confirmation and verification
 * code, plus a service-agreement toggle stored as vlSelect's selected state. The presenter reads
 * the form through the getter methods and updates it through the setters. Registration starts from
 * an Enter key-up in the code field or from an SCRegisterEvent, and success replaces this screen
 * with the login activity. Recreation uses the same Init/Backup flags, restoring the presenter's
 * model in onViewStateRestored.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCRegisterEvent;
import com.cjj.sungocar.data.model.SCRegisterModel;
import com.cjj.sungocar.present.SCRegisterPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.ui.IRegisterView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCRegisterFragment extends SCBaseFragment implements IRegisterView {

    JKEditText jketPhone; //手机号码
    JKEditText jketPassword; //密码
    JKEditText jketPasswordAgain; //确认密码
    JKTextView jktvCountDown; //获取验证码
    JKEditText jketCode; //验证码
    /**
     * Its selected state is the agreement checkbox; GetServiceAgreementStatus reads it directly.
     */
    LinearLayout vlSelect;
    LinearLayout vlLogin;

    private SCRegisterPresent mPresenter;
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_registerfragment, null);
        jketPhone = (JKEditText) view.findViewById(R.id.jketPhone);
        jketPassword = (JKEditText) view.findViewById(R.id.jketPassword);
        jketPasswordAgain = (JKEditText) view.findViewById(R.id.jketPasswordAgain);
        jketCode = (JKEditText) view.findViewById(R.id.jketCode);
        jktvCountDown = (JKTextView) view.findViewById(R.id.jktvCountDown);
        vlSelect = (LinearLayout) view.findViewById(R.id.vlSelect);
        vlLogin = (LinearLayout) view.findViewById(R.id.vlLogin);
        // Each click flips the agreement state.
        view.findViewById(R.id.vlSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceAgreement();
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Relies on mPresenter, which InitData creates in onActivityCreated.
        SCRegisterModel m = mPresenter.SaveModel();
        outState.putParcelable("Backup", m);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onActivityCreated, so InitData has already flagged a recreation; clearing the
        // flag keeps the restore to one time.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            SCRegisterModel m = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(m);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so register events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        InitData();
    }

    //注册提交
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCRegisterEvent event) {
        mPresenter.Register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCRegisterPresent(this);
        // Only Enter key-up events in the code field are handled and forwarded. Throttling keeps
        // one Enter press from sending two register requests.
        RxView.keys(jketCode, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.Register();
            }
        });

        // The login link just closes this screen.
        RxView.clicks(vlLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                GotoBack();
            }
        });
        // Asks the presenter for a verification code. The presenter can then disable and relabel
        // this button through EnabledCode and UpdateCodeText.
        RxView.clicks(jktvCountDown).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.RequsetCode();
            }
        });
        if (!bInit) {
            bInit = true;
            // performClick runs the toggle listener set in onCreateView. A fresh form therefore
            // starts with the agreement flipped from the layout's default. A recreated form keeps
            // its restored state.
            vlSelect.performClick();
        } else {
            bRecycle = true;
        }
    }

    void ServiceAgreement() {
        // Flips whatever state the toggle has now.
        SetServiceAgreementStatus(!vlSelect.isSelected());
    }

    @Override
    public void SetServiceAgreementStatus(boolean bCheck) {
        vlSelect.setSelected(bCheck);
    }

    @Override
    public void EnabledCode(boolean bEnable) {
        jktvCountDown.setEnabled(bEnable);
    }

    @Override
    public void UpdateCodeText(String tText) {
        jktvCountDown.setText(tText);
    }

    @Override
    public void SetAccount(String tAccount) {
        jketPhone.setText(tAccount);
    }

    @Override
    public void SetPassword(String tPassword) {
        jketPassword.setText(tPassword);
    }

    @Override
    public void SetConfirmPassword(String tConfirmPassword) {
        jketPasswordAgain.setText(tConfirmPassword);
    }

    @Override
    public void SetCode(String tCode) {
        jketCode.setText(tCode);
    }

    @Override
    public String GetAccount() {
        return jketPhone.GetRealText();
    }

    @Override
    public String GetPassword() {
        return jketPassword.GetRealText();
    }

    @Override
    public String GetConfirmPassword() {
        return jketPasswordAgain.GetRealText();
    }

    @Override
    public String GetCode() {
        return jketCode.GetRealText();
    }

    @Override
    public boolean GetServiceAgreementStatus() {
        return vlSelect.isSelected();
    }

    @Override
    public void GotoBack() {
        // Closes the screen and returns to whatever opened it.
        this.finish();
    }

    @Override
    public void RegisterSuccess() {
        // Replaces this activity with the login screen instead of stacking the login screen on top
        // of it.
        this.ReplaceActivity(SCLoginActivity.class);
    }
}
