/*
 * Keeps a list of group users and a selection from it, and removes the selected users from the
 * group. Init or LoadModel seeds the model and shows its list. Submit hands the selection back to
 * the view through SelectDelFriend, either at once or only after the server accepts
 * RemoveMemberGroup. The model is the only holder of state, so SaveModel and LoadModel carry it
 * across a rebuild of the caller.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCDelGroupMemberModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IDelGroupMemberView;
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

public class SCDelGroupMemberPresent {
    private SCDelGroupMemberModel mModel;
    private IDelGroupMemberView mView;

    public SCDelGroupMemberPresent(IDelGroupMemberView iDelGroupMemberView){
        mView=iDelGroupMemberView;
        mModel=new SCDelGroupMemberModel();
    }

    /**
     * Takes over a saved model as it is and shows its list, keeping any selection it already held.
     */
    public void LoadModel(SCDelGroupMemberModel iModel){
        mModel=iModel;
        mView.SetList(mModel.getList());
    }

    public SCDelGroupMemberModel SaveModel(){
        return mModel;
    }

    /**
     * Resets the selection to a new empty list each time, even if Init runs again with the same
     * users.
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
     * With self false the view gets the selection without a server call; with self true it is
     * locked while RemoveMemberGroup is sent.
     */
    public void Submit(boolean self,String groupId){
        if (self) {
            mView.LockScreen("正在提交...");
            Single<SCBaseResponse> single = SCNetSend.RemoveMemberGroup(groupId,mModel.getSelectList());
            // The work runs on the io scheduler and the results come back on the main thread,
            // which is where the view is touched.
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCBaseResponse mresponse) {
                    // A reply that reports failure shows its message, and the selection is not
                    // passed on.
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
