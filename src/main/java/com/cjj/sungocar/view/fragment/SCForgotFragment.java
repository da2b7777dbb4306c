/*
 * Runs the reset-password form, with phone, new password, a repeat of it, and a verification code.
 * Enter on the code field and a posted SCForgotEvent both ask the presenter to submit, and tapping
 * the countdown text asks it for a code. The presenter reads the fields through the getters. It is
 * saved to the bundle and restored after recreation, using the same Init/Recycle flags as the
 * other edit screens.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCForgotEvent;
import com.cjj.sungocar.data.model.SCForgotModel;
import com.cjj.sungocar.present.SCForgotPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.ui.IForgotView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCForgotFragment extends SCBaseFragment implements IForgotView {
    private SCForgotPresent mPresenter;
    /**
     * Only marks that InitData has run; saved under "Init" so a recreation can be detected.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on a recreated fragment, and consumed once in onViewStateRestored.
     */
    private boolean bRecycle = false;

    JKEditText jketPhone;
    JKEditText jketPassword;
    JKEditText jketPasswordAgain;
    JKEditText jketCode;

    JKTextView jktvCountDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before onActivityCreated calls InitData, which depends on it.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View contentView = inflater.inflate(R.layout.sungocar_forgotfragment, null);

        jketPhone = (JKEditText)contentView.findViewById(R.id.jketPhone);
        jketPassword = (JKEditText)contentView.findViewById(R.id.jketPassword);
        jketPasswordAgain = (JKEditText)contentView.findViewById(R.id.jketPasswordAgain);
        jketCode = (JKEditText)contentView.findViewById(R.id.jketCode);

        jktvCountDown = (JKTextView)contentView.findViewById(R.id.jktvCountDown);

        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Parceled presenter model, restored under the same key in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Recreated after being recycled: restore the presenter's saved model
        if (bRecycle && savedInstanceState != null) {
            // InitData has already run by now, so on recreation the flag is set. Clearing it keeps
            // the restore to one time.
            bRecycle = false;
            mPresenter.LoadModel((SCForgotModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with register in onActivityCreated, so a recreated view does not register the
        // fragment twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);

        InitData();
    }
    /**
     * Main-thread delivery lets the presenter read the fields; this gives the same submit as Enter
     * on the code field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCForgotEvent event) {
        mPresenter.Forgot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCForgotPresent(this);

        // Only an Enter key release is emitted and consumed. Throttling drops repeats within 500
        // ms.
        RxView.keys(jketCode, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                mPresenter.Forgot();
            }
        });

        // A tap is throttled to one per 500 ms before the presenter requests a code.
        RxView.clicks(jktvCountDown).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                mPresenter.RequsetCode();
            }
        });
        // Nothing is loaded on first run. The flag only separates a fresh start from a recreation.
        if (!bInit) {
            bInit = true;
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void SetAccount(String account) {
        jketPhone.setText(account);
    }

    @Override
    public void SetPassword(String password) {
        jketPassword.setText(password);
    }

    @Override
    public void SetConfirmPassword(String password) {
        jketPasswordAgain.setText(password);
    }

    @Override
    public void SetCode(String code) {
        jketCode.setText(code);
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
    public void GotoBack() {
        finish();
    }

    @Override
    public void ResetSuccess() {
        // Shows a success toast, then calls the base class's finish.
        JKToast.Show("修改成功!", 1);
        finish();
    }
}
