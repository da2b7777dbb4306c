/*
 * Shows a QR code bitmap with a number, phone and name taken from the hosting SCMyQRCodeActivity,
 * and serves as the view for SCMyQRCodePresent. onAttach keeps the activity, then
 * onActivityCreated builds the presenter and calls Init with the activity's fields, and the
 * presenter fills the widgets through the Set methods. On a rebuild, onViewStateRestored loads the
 * saved model backup after Init.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.present.SCMyQRCodePresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCMyQRCodeActivity;
import com.cjj.sungocar.view.ui.IMyQRCodeView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCMyQRCodeFragment extends SCBaseFragment implements IMyQRCodeView {
    JKImageView jkivQRCode;//二维码
    JKTextView jktvNumber;//编号
    JKTextView jktvPhone;//电话
    JKTextView jktvName;//名字

    private SCMyQRCodePresent mPresenter;
    private SCMyQRCodeActivity activity;

    private boolean bInit=false;//界面初始化
    private boolean bRecycle=false;//界面重建
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            // A saved state restores the flag; with no state, bInit keeps whatever value the
            // instance already had.
            bInit=savedInstanceState.getBoolean("Init",false);
        }
        View v =inflater.inflate(R.layout.sungocar_myqrcodefragment,null);
        jkivQRCode=v.findViewById(R.id.jkivQRCode);
        jktvNumber=v.findViewById(R.id.jktvNumber);
        jktvPhone=v.findViewById(R.id.jktvPhone);
        jktvName=v.findViewById(R.id.jktvName);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // This uses mPresenter, so InitData must have run before the state is saved.
        outState.putParcelable("Backup",mPresenter.SaveModel());//保存控件数据
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle){
            //控件重构后
            bRecycle=false;
            // savedInstanceState is null when only the view was recreated and the
            // fragment instance kept its fields; there is no saved model then.
            if(savedInstanceState!=null){
                mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));//重新加载
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only SCMyQRCodeActivity can host this fragment; any other host throws
        // ClassCastException here.
        activity = (SCMyQRCodeActivity)context;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    void InitData(){
        mPresenter =new SCMyQRCodePresent(this);
        // Both branches call Init with the activity's values. The restore branch also sets
        // bRecycle, so onViewStateRestored, which runs afterwards, loads the backup over them.
        if(!bInit){
            bInit=true;
            mPresenter.Init(activity.tContent, activity.tNumber, activity.tPhone, activity.tName);
        }else{
            bRecycle=true;
            //控件重构，恢复数据请使用onViewStateRestored中
            mPresenter.Init(activity.tContent, activity.tNumber, activity.tPhone, activity.tName);
        }
    }

    @Override
    public void SetQRCode(Bitmap bmp) {
        // These setters are called by the presenter to fill the bound widgets.
        jkivQRCode.SetBitmap(bmp);
    }

    @Override
    public void SetNumber(String number) {
        jktvNumber.setText(number);
    }

    @Override
    public void SetPhone(String phone) {
        jktvPhone.setText(phone);
    }

    @Override
    public void SetName(String name) {
        jktvName.setText(name);
    }
}
