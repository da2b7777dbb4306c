/*
 * Shows a friend-application screen. onCreateView binds the layout's widgets. onActivityCreated
 * builds the presenter and wires the send button to Apply. On first creation it seeds the
 * presenter from the host activity's type and data; otherwise it flags the fragment to restore.
 * The presenter fills the screen through the IApplyView setters and reads the message back through
 * GetContent. Across recreation, the "Init" flag and a parcelable "Backup" model are written in
 * onSaveInstanceState and handed back to the presenter in onViewStateRestored, which runs after
 * onActivityCreated.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.model.SCApplyModel;
import com.cjj.sungocar.present.SCApplyPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCApplyActivity;
import com.cjj.sungocar.view.ui.IApplyView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

//好友请求
//好友申请

public class SCApplyFragment extends SCBaseFragment implements IApplyView
{
    /**
     * Set in onAttach; InitData reads nType, scfbData and scgbData from it for the first load.
     */
    private SCApplyActivity activity;

    /**
     * Becomes true once the presenter has been seeded, and is saved under "Init" so a recreated
     * fragment does not seed it again.
     */
    private boolean bInit = false;
    /**
     * Set only by InitData when a restored "Init" was true, then consumed and cleared by
     * onViewStateRestored so the backup is loaded once.
     */
    private boolean bRecycle = false;
    JKImageView jkivHead;
    JKTextView jktvNumber;
    JKTextView jktvUserName;
    JKTextView jktvNickName;
    JKTextView jktvSend;
    JKEditText jketContent;
    private SCApplyPresent mPresenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // The bundle is non-null only when the fragment is being recreated, so a fresh fragment
        // keeps bInit false.
        if (bundle != null)
        {
            //恢复状态
            bInit = bundle.getBoolean("Init", false);
        }
        View view = layoutInflater.inflate(R.layout.sungocar_applyfragment,null);
        jkivHead = (JKImageView) view.findViewById(R.id.jkivHead);
        jktvNumber = (JKTextView) view.findViewById(R.id.jktvNumber);
        jktvUserName = (JKTextView) view.findViewById(R.id.jktvUserName);
        jktvNickName = (JKTextView) view.findViewById(R.id.jktvNickName);
        jktvSend = (JKTextView) view.findViewById(R.id.jktvSend);
        jketContent = (JKEditText) view.findViewById(R.id.jketContent);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        //记录当前状态
        outState.putBoolean("Init", bInit);
        // The presenter's model is stored under "Backup" so onViewStateRestored can give it back
        // through LoadModel; this relies on InitData having created mPresenter.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Both conditions are needed: a restored fragment without a saved bundle skips the reload
        // and leaves bRecycle set.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            //恢复数据
            SCApplyModel mModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(mModel);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast ties this fragment to SCApplyActivity; any other host throws ClassCastException
        // here.
        activity = (SCApplyActivity)context;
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
        mPresenter = new SCApplyPresent(this);
        // throttleFirst passes only the first click in each 500 ms window: taps at 0, 200 and 600
        // ms call Apply at 0 and 600 ms.
        RxView.clicks(jktvSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.Apply();
            }
        });
        // Only a fresh fragment calls Init; a restored one waits for onViewStateRestored to reload
        // the backed-up model instead.
        if (!bInit){
            bInit = true;
            //首次加载数据
            mPresenter.Init(activity.nType,activity.scfbData,activity.scgbData);
        }
        else
        {
            bRecycle = true;
        }
    }
    @Override
    public void SetContent(String s) {
        jketContent.setText(s);
    }

    @Override
    public void SetHeadImage(String s) {
        jkivHead.SetImageAsync(s);
    }

    @Override
    public void SetMemberId(String s) {
        jktvNumber.setText(s);
    }

    @Override
    public void SetUserName(String s) {
        jktvUserName.setText(s);
    }

    @Override
    public void SetNickName(String s) {
        jktvNickName.setText(s);
    }

    @Override
    public String GetContent() {
        return jketContent.GetRealText();
    }

    @Override
    public void GoBack() {
        finish();
    }
}
