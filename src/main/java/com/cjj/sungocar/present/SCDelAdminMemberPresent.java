/*
 * Shows a list of group users and a selection taken from it, then asks the server to remove the
 * admin role from the selected users. Init or LoadModel fills the model and pushes the list to the
 * view. Callers read the selection through GetSelectList, and Submit returns it to the view
 * through SelectDelFriend, either directly or only after RemoveAdminGroup succeeds. All list state
 * lives in the model, so SaveModel and LoadModel let a caller keep it and put it back.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCDelAdminMemberModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IDelAdminMemberView;
import com.dalbeto.control.JKToast;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCDelAdminMemberPresent {

    private SCDelAdminMemberModel mModel;
    private IDelAdminMemberView mView;

    public SCDelAdminMemberPresent(IDelAdminMemberView iDelAdminMemberView){
        mView=iDelAdminMemberView;
        mModel=new SCDelAdminMemberModel();
    }

    /**
     * Replaces the whole model, selection included, and redraws the view's list from the restored
     * model.
     */
    public void LoadModel(SCDelAdminMemberModel iModel){
        mModel=iModel;
        mView.SetList(mModel.getList());
    }

    public SCDelAdminMemberModel SaveModel(){
        return mModel;
    }

    /**
     * The selection always restarts empty here, so picks made before a second Init are dropped.
     */
    public void Init(ArrayList<SCIMUserBean> list){
        mModel.setList(list);
        mModel.setSelectList(new ArrayList<SCIMUserBean>());
        mView.SetList(list);
    }

    public ArrayList<SCIMUserBean> GetList(){
        return mModel.getList();
    }

    public ArrayList<SCIMUserBean> GetSelectList(){
        return mModel.getSelectList();
    }

    /**
     * With self false nothing is sent and the selection goes straight to the view; with self true
     * the screen stays locked until the request ends.
     */
    public void Submit(boolean self,String groupId){
        if (self) {
            mView.LockScreen("正在提交...");
            Single<SCBaseResponse> single = SCNetSend.RemoveAdminGroup(groupId,mModel.getSelectList());
            // The request runs on the io scheduler and the callbacks on the main thread, so the
            // view methods below are called on the UI thread.
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCBaseResponse mresponse) {
                    // If the succeed flag is false, the server's message is shown and
                    // SelectDelFriend is not called.
                    if (mresponse.getSucceed()) {
                        mView.SelectDelFriend(mModel.getSelectList());
                    }
                    else{
                        JKToast.Show(mresponse.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof CancellationException) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
                    mView.UnlockScreen();
                }
            });
        }
        else{
            mView.SelectDelFriend(mModel.getSelectList());
        }
    }
}
