/*
 * Shows one user's head image and name, and turns taps on the info, chat and apply rows into calls
 * on SCUserDetailPresent. The presenter calls back through IUserDetailView to fill the views or
 * open another activity. The user ID comes from the hosting SCUserDetailActivity, so the fragment
 * must live in that activity. On first creation the presenter loads data with Init. After the
 * fragment is recreated from saved state it instead gets back the model saved under "Backup", and
 * bInit and bRecycle carry that choice from InitData to onViewStateRestored.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCUserDetailModel;
import com.cjj.sungocar.present.SCUserDetailPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCUserDetailActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.view.ui.IUserDetailView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCUserDetailFragment extends SCBaseFragment implements IUserDetailView
{
    //bundle
    private  boolean bInit = false;
    /**
     * Set by InitData when the fragment was already set up before it was recreated, then read and
     * cleared in onViewStateRestored, which the framework calls after onActivityCreated.
     */
    private  boolean bRecycle = false;

    //view
    JKRoundImageView jkivHead;
    LinearLayout vlInfo;
    LinearLayout vlSendTalk;
    LinearLayout vlApply;
    JKTextView jktvName;

    //data
    private SCUserDetailPresent mPresenter;

    //系统：生命周期----------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle     savedInstanceState)
    {
        // A saved true here makes InitData skip the presenter's Init and mark the fragment to be
        // restored instead.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_userdetailfragment, null);
        jkivHead = (JKRoundImageView) view.findViewById(R.id.jkivHead);
        vlInfo = (LinearLayout) view.findViewById(R.id.vlInfo);
        vlSendTalk = (LinearLayout) view.findViewById(R.id.vlSendTalk);
        vlApply = (LinearLayout) view.findViewById(R.id.vlApply);
        jktvName = (JKTextView) view.findViewById(R.id.jktvName);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // The presenter's model is saved next to the flag so onViewStateRestored can hand it back
        // rather than loading it again.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Both checks are needed: bRecycle is true only when InitData found bInit already set, and
        // the bundle holds the "Backup" model; clearing the flag makes the restore run once.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCUserDetailModel) savedInstanceState.getParcelable("Backup"));
        }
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

    //逻辑：初始化------------------------------------------------------------------------------------
    void InitData()
    {
        // InitData builds a new presenter each time the activity is created, so a saved model has
        // to be loaded into this instance.
        mPresenter = new SCUserDetailPresent(this);

        // throttleFirst lets the first click through and drops any others in the next 500 ms, so a
        // double tap acts once.
        RxView.clicks(vlInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.GotoDetail();
            }
        });

        RxView.clicks(vlSendTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SendTalk();
            }
        });

        RxView.clicks(vlApply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // The cast assumes the host is SCUserDetailActivity; its tID is the user the
                // request is about.
                mPresenter.Apply(((SCUserDetailActivity) getActivity()).tID);
            }
        });

        // On first run the fragment marks itself set up and loads by ID; when recreated it leaves
        // the loading to onViewStateRestored.
        if (bInit == false)
        {
            bInit = true;
            mPresenter.Init(((SCUserDetailActivity) getActivity()).tID);
        }
        else {
            bRecycle = true;
        }
    }

    @Override
    public void SetHead(String url)
    {
        jkivHead.SetImageAsync(url);
    }

    @Override
    public void SetName(String name)
    {
        jktvName.setText(name);
    }

    @Override
    public void GotoUserInfo(SCIMUserBean user)
    {
        Intent intent = new Intent();
        // Opens the user info screen for this user's ID with the "Talk" extra set to true.
        intent.putExtra("ID",user.getId());
        intent.putExtra("Talk",true);
        StartActivity(SCUserDetailInfoActivity.class,intent);
    }

    @Override
    public void GotoTalk(String targetID,String ID,String name)
    {
        Intent intent = new Intent();
        // Type and UserType are both 0, and TargetID, ID and Title are passed on from the
        // presenter as given.
        intent.putExtra("Type",0);
        intent.putExtra("UserType",0);
        intent.putExtra("TargetID",targetID);
        intent.putExtra("ID",ID);
        intent.putExtra("Title",name);
        StartActivity(SCChatActivity.class,intent);
    }

    @Override
    public void GotoApply(String targetID, SCIMUserBean friend)
    {
        Intent intent = new Intent();
        // The apply screen gets Type 0 and the whole friend bean under "FriendData".
        intent.putExtra("Type",0);
        intent.putExtra("FriendData",friend);
        StartActivity(SCApplyActivity.class,intent);
    }


}
