/*
 * Loads a group by its id into the model and shows the group's name, forwards camera moves to the
 * map view, and opens the group chat only when the current account is a member. SendTalk reads the
 * group stored in the model, so a successful Init or a LoadModel carrying a group must come first.
 * LoadModel likewise reads that group's name as soon as it is called.
 */
package com.cjj.sungocar.present;

import android.content.Context;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCLocationModel;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.ILocationView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCLocationPresent {

    private ILocationView mView;
    private SCLocationModel mModel;

    public SCLocationPresent(ILocationView view){
        mView = view;
        mModel = new SCLocationModel();
    }

    /**
     * The restored model must already hold a group, because its name is read at once.
     */
    public void LoadModel(SCLocationModel model){
        mModel = model;
        mView.SetName(mModel.getGroup().getGroupName());
    }

    public SCLocationModel SaveModel(){
        return mModel;
    }

    /**
     * All three overloads are passed straight to the view, with no checks or state of their own.
     */
    public void MoveCamera(double lat,double lng,int zoom){
        mView.MoveCamera(lat,lng,zoom);
    }

    public void MoveCamera(double lat,double lng){
        mView.MoveCamera(lat,lng);
    }

    public void MoveCamera(int zoom){
        mView.MoveCamera(zoom);
    }

    public void Init(String groupId){
        // The screen stays locked until the request ends, and both outcomes unlock it.
        mView.LockScreen("正在获取详细信息...");
        SCNetSend.GetTargetGroupInfo(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse value) {
                        if(value.getSucceed() == true){
                            // The group is stored before its name is shown, so that SendTalk finds
                            // it.
                            mModel.setGroup(value.getResult());
                            mView.SetName(value.getResult().getGroupName());
                        }else{
                            JKToast.Show(value.getMessage(),1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocks before choosing the message. A cancellation unlocks with no
                        // toast.
                        mView.UnlockScreen();

                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException) {
                        }else{
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }

    /**
     * Looks for the current identity among the group's members. A null member list counts as
     * empty, so the check fails and nothing opens.
     */
    public void SendTalk(){
        boolean isFind = false;
        for(SCIMUserBean item:Optional.fromNullable(mModel.getGroup().getMembers()).or(new ArrayList<SCIMUserBean>())){
            if(item.getId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                isFind = true;
                break;
            }
        }

        // The group's id fills the first two arguments, and its name fills the third.
        if(isFind)
            mView.GotoTalk(mModel.getGroup().getId(),mModel.getGroup().getId(),mModel.getGroup().getGroupName());
    }

    public void InitMap(Context context){
    }
}
