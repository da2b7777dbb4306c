/*
 * Drives a user detail screen by holding the user model and pushing the user's name and avatar
 * into the view. The user gets there in one of two ways: LoadModel restores a model that SaveModel
 * handed out, or Init fetches the user by id over the network. GotoDetail, SendTalk and Apply read
 * the model's user, so they depend on one of those having run. Each network call locks the screen
 * first and unlocks it in both onSuccess and onError. The call runs on the io scheduler and is
 * observed on the main thread, so view calls happen on the UI thread.
 */
package com.cjj.sungocar.present;

import android.text.TextUtils;

import com.cjj.sungocar.data.model.SCUserDetailModel;
import com.cjj.sungocar.data.response.SCFindConversationResponse;
import com.cjj.sungocar.data.response.SCGetUserByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IUserDetailView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 *  用户详情Presenter
 */
public class SCUserDetailPresent {
    /**
     * Receives every UI update; all calls reach it on the main thread.
     */
    private IUserDetailView mView;
    /**
     * Starts as an empty model that Init fills or LoadModel replaces; the navigation methods pass
     * its user on unchanged.
     */
    private SCUserDetailModel mModel;
    public SCUserDetailPresent(IUserDetailView view) {
        mView = view;
        mModel = new SCUserDetailModel();
    }
    /**
     * Pairs with SaveModel: it swaps in the given model and redraws name and avatar without a
     * network call.
     */
    public void LoadModel(SCUserDetailModel model)
    {
        mModel = model;
        String strDesc = mModel.getUser().getUserName();
        // SetHead is only called when business info exists, since the avatar URL lives under it;
        // otherwise the head image is left untouched.
        if(mModel.getUser().getBusiness() != null) {
            // 设置头像
            mView.SetHead(SCAlgorithm.GetFullPath(mModel.getUser().getBusiness().getIMInfo().getHeadImgUrl()));
        }
        if(TextUtils.isEmpty(strDesc))
            strDesc = mModel.getUser().getUserName();
        mView.SetName(strDesc);
    }
    public SCUserDetailModel SaveModel()
    {
        return mModel;
    }
    // 初始化
    public void Init(String strUserID)
    {
        // Every outcome of the request below unlocks, whether it succeeds, reports failure or
        // errors.
        mView.LockScreen("正在获取个人信息...");
        SCNetSend.GetTargetUserInfo(strUserID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    // The Disposable is not kept, so the request cannot be cancelled from this
                    // presenter.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse o) {

                        // On a failed response the model is left unchanged and only the server's
                        // message is shown.
                        if(o.getSucceed()) {
                            mModel.setUser(o.getResult());
                            String strDesc = mModel.getUser().getUserName();
                            if(mModel.getUser().getBusiness() != null) {
                                // 设置头像
                                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getUser().getBusiness().getIMInfo().getHeadImgUrl()));
                            }
                            if(TextUtils.isEmpty(strDesc))
                                strDesc = mModel.getUser().getUserName();
                            mView.SetName(strDesc);
                        }
                        else
                        {
                            JKToast.Show(o.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocking comes before the toast so the screen is released whichever
                        // branch runs.
                        mView.UnlockScreen();
                        // HTTP status errors and DNS failures both show the network message,
                        // cancellation stays silent, and anything else shows the data message.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    // 详情按钮点击
    public void GotoDetail()
    {
        // Passes whatever user the model currently holds, which is still the initial empty one if
        // neither Init nor LoadModel has filled it.
        mView.GotoUserInfo(mModel.getUser());
    }
    // 发起会话
    public void SendTalk()
    {
        mView.LockScreen("获取会话信息...");
        // Looks up the conversation between the signed-in identity and the shown user; the third
        // argument 0 is passed through as is.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),mModel.getUser().getId(),0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse o) {

                        if(o.getSucceed()) {
                            if(o.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                mView.GotoTalk(o.getResult().getId(),o.getResult().getFromId(),mModel.getUser().getDisplayName());
                            else
                                mView.GotoTalk(o.getResult().getId(),o.getResult().getTargetId(),mModel.getUser().getDisplayName());
                        }
                        else
                        {
                            JKToast.Show(o.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    // 申请好友
    public void Apply(String strInfo)
    {
        // Forwards the typed request text together with the current user.
        mView.GotoApply(strInfo,mModel.getUser());
    }
}
