/*
 * Shows the signed-in user's avatar, nickname and manager name, taken from the host activity's
 * scebData, and wires three rows: user info, password replacement and logout. Clicks and reloads
 * go through SCUserCenterPresent, which calls back into the IUserCenterView setters and navigation
 * methods below. LoadData always reads activity.scebData, whether the fragment is new, recreated,
 * or returning from an edit screen with RESULT_OK under ACTIVITYRESULT_UPDATE. Logout calls the
 * server directly and, on success, clears the account and restarts at the login screen in a fresh
 * task.
 */
package com.cjj.sungocar.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCUserCenterPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCForgotActivity;
import com.cjj.sungocar.view.activity.SCLoginActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCUserCenterActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;
import com.cjj.sungocar.view.ui.IUserCenterView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class SCUserCenterFragment extends SCBaseFragment implements IUserCenterView
{
    //region   声明控件
    JKRoundImageView jkivHead;
    JKTextView jktvName;
    JKTextView jktvManagerName;
    LinearLayout vlReplacePassword;
    LinearLayout vlLogout;
    LinearLayout vlUserInfo;
    //endregion
    private SCUserCenterPresent mPresenter;
    /**
     * Set in onAttach; scebData is read from it for every load, and its id goes into the group
     * screens' intents.
     */
    private SCUserCenterActivity activity;  //父类Activity对象
    /**
     * Saved under Init; InitData uses it to tell a first creation from a recreation, though both
     * branches load the same data.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;
    /**
     * Request code shared by the user-info and group edit screens; a RESULT_OK reply under it
     * triggers a reload.
     */
    private final int ACTIVITYRESULT_UPDATE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Init is read back before onActivityCreated calls InitData, so InitData sees the
            // saved value.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View object = inflater.inflate(R.layout.sungocar_usercenterfragment, null);
        // 初始化控件对象
        jkivHead =  object.findViewById(R.id.jkivHead);
        jktvName =  object.findViewById(R.id.jktvName);
        jktvManagerName =  object.findViewById(R.id.jktvManagerName);
        vlReplacePassword =  object.findViewById(R.id.vlReplacePassword);
        vlLogout =  object.findViewById(R.id.vlLogout);
        vlUserInfo =  object.findViewById(R.id.vlUserInfo);
        return object;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // This only clears the flag that InitData set on recreation. Nothing comes from the
        // bundle, because InitData already reloaded from scebData.
        if (bRecycle)
        {
            bRecycle = false;
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activity = (SCUserCenterActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    void InitData()
    {
        // The presenter is created before the handlers subscribe. Each handler lets through only
        // the first click in any 500 ms window.
        mPresenter = new SCUserCenterPresent(this);
        //region   事件监听
        RxView.clicks(vlUserInfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        mPresenter.GoUserInfo(activity.scebData);
                    }
                });
        RxView.clicks(vlReplacePassword)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        // The password screen is opened directly, without going through the
                        // presenter.
                        StartActivity(SCForgotActivity.class);
                    }
                });
        RxView.clicks(vlLogout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception
                    {
                        Logout();
                    }
                });
        //endregion
        if (!bInit)
        {
            bInit = true;
            mPresenter.LoadData(activity.scebData);
        } else
        {
            bRecycle = true;
            // No model is saved for this screen, so a recreation loads again from scebData, just
            // as a first creation does.
            mPresenter.LoadData(activity.scebData);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screens finish with RESULT_OK and no data
        if(requestCode == ACTIVITYRESULT_UPDATE)
        {
            // A cancelled edit leaves the displayed data unchanged.
            if(resultCode == Activity.RESULT_OK)
            {
                mPresenter.LoadData(activity.scebData);
            }
        }
    }

    @Override
    public void SetHead(String head)
    {
        jkivHead.SetImageAsync(head);
    }

    @Override
    public void SetNickName(String name)
    {
        jktvName.setText(name);
    }

    @Override
    public void ShowReplacePassword(boolean set)
    {
        vlReplacePassword.setVisibility((set ? View.VISIBLE : View.GONE));
    }

    @Override
    public void SetManagerName(String name)
    {
        jktvManagerName.setText(name);
    }

    @Override
    public String GetNickName()
    {
        return jktvName.GetRealText();
    }

    @Override
    public void Logout()
    {
        // The UI stays locked with a progress message until the request ends; onSuccess and
        // onError both unlock before doing anything else.
        LockScreen("正在退出...");
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // the callbacks touch views and start activities.
        SCNetSend.Logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCBaseResponse response) {
                UnlockScreen();
                // A null Succeed counts as failure, so the server's message is shown and the local
                // session is kept.
                if (response.getSucceed() == null || !response.getSucceed()) {
                    JKToast.Show(response.getMessage(), 1);
                    return;
                }
                // The local account is cleared only after the server confirms the logout.
                SCAccountManager.GetInstance().Logout();
                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
                // pressing back on the login screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                StartActivity(SCLoginActivity.class, intent);
            }

            @Override
            public void onError(Throwable e) {
                UnlockScreen();
                JKToast.Show("网络异常", 1);
            }
        });
    }

    @Override
    public void EditUserInfo()
    {
        // Starting with ACTIVITYRESULT_UPDATE means a RESULT_OK reply reloads the data in
        // onActivityResult.
        StartActivityForResult(SCUserInfoActivity.class , ACTIVITYRESULT_UPDATE);
    }

    @Override
    public void EditGroupInfo(boolean bChild)
    {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.scebData.getId());
        intent.putExtra("Talk", true);
        // bChild selects the child-group editor. Both launches use the same request code, so
        // either edit reloads the data on RESULT_OK.
        if(bChild)
            StartActivityForResult(SCEditPrivateChildGroupActivity.class , intent , ACTIVITYRESULT_UPDATE);
        else
            StartActivityForResult(SCEditPrivateGroupActivity.class , intent , ACTIVITYRESULT_UPDATE);
    }

    @Override
    public void ShowGroupInfo(boolean bChild)
    {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.scebData.getId());
        intent.putExtra("Talk", true);
        // Uses the same extras as EditGroupInfo but starts without a result, so viewing a group
        // never triggers a reload.
        if(bChild)
            StartActivity(SCShowPrivateChildGroupActivity.class , intent);
        else
            StartActivity(SCShowPrivateGroupActivity.class , intent);
    }
}
