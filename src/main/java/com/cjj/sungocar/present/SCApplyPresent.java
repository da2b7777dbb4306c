/*
 * Drives the screen that sends a friend or group-join request. Init, or LoadModel when restoring,
 * fills the model from a group or user bean and pushes its fields to the view through Show. Apply
 * then sends the request with the verification text currently in the view. The model's Type chosen
 * in Init decides which request Apply sends. SaveModel copies the typed text into the model so
 * LoadModel can put it back. Requests run on the io scheduler and report on the main thread, where
 * both the success and the error callback release the lock Apply takes.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCApplyModel;
import com.cjj.sungocar.data.response.SCAddFriendApplyResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.ui.IApplyView;
import com.dalbeto.control.JKToast;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 好友/入群申请
 * 模型的Type是申请类型: 0 申请好友(用户或企业), 1 申请加入群
 */
public class SCApplyPresent {
    private IApplyView mView;
    private SCApplyModel mModel;

    public SCApplyPresent(IApplyView view) {
        mView = view;
        mModel = new SCApplyModel();
    }

    /**
     * 恢复数据并重新显示
     */
    public void LoadModel(SCApplyModel model) {
        // The whole model object is replaced; Show runs first to redraw the target's head image
        // and info rows, then the saved verification text is restored into the input.
        mModel = model;
        Show();
        mView.SetContent(mModel.getContent());
    }

    /**
     * 保存时带上已输入的验证信息
     */
    public SCApplyModel SaveModel() {
        mModel.setContent(mView.GetContent());
        return mModel;
    }

    /**
     * 初始化
     * @param type      对象类型, 1为群/企业
     * @param friend    申请的用户或企业
     * @param group     要加入的群
     */
    public void Init(int type, SCIMUserBean friend, SCGroupBean group) {
        // The group branch is taken only when type is 1 and a group is given. With type 1 but a
        // null group, a non-null friend still gives a friend request. With both null, the model is
        // left as it was and Show redisplays it.
        if (type == 1 && group != null) {
            //入群申请
            mModel.setType(1);
            mModel.setId(group.getId());
            mModel.setHeadImage(SCAlgorithm.GetThumbPath(group.getGroupHeadImg()));
            mModel.setInfo1(group.getNumberString());
            mModel.setInfo2(group.getGroupName());
            mModel.setInfo3(group.getGroupInfo());
        } else if (friend != null) {
            //好友申请
            mModel.setType(0);
            mModel.setId(friend.getId());
            // Head image and nickname come only from the business IM info; when it is missing,
            // HeadImage and Info3 keep whatever the model already held.
            if (friend.getBusiness() != null && friend.getBusiness().getIMInfo() != null) {
                mModel.setHeadImage(SCAlgorithm.GetThumbPath(friend.getBusiness().getIMInfo().getHeadImgUrl()));
                mModel.setInfo3(friend.getBusiness().getIMInfo().getNickName());
            }
            mModel.setInfo1(friend.getNumberString());
            mModel.setInfo2(friend.getDisplayName());
        }
        Show();
    }

    /**
     * 显示申请对象
     */
    void Show() {
        mView.SetHeadImage(mModel.getHeadImage());
        // Info1 is the number string, shown with a prefix: a number of "10086" displays as
        // "ID:10086".
        mView.SetMemberId("ID:" + mModel.getInfo1());
        mView.SetUserName(mModel.getInfo2());
        mView.SetNickName(mModel.getInfo3());
    }

    /**
     * 发送申请, 成功后返回
     */
    public void Apply() {
        // The lock is taken before the request is built and is released in both onSuccess and
        // onError.
        mView.LockScreen("正在发送申请...");
        Single<SCAddFriendApplyResponse> request;
        // Only Type 1 sends a group application; 0 and any other value send a friend application.
        if (mModel.getType() == 1) {
            request = SCNetSend.ApplyGroup(mModel.getId(), mView.GetContent());
        } else {
            request = SCNetSend.ApplyFriend(mModel.getId(), mModel.getId(), mView.GetContent());
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCAddFriendApplyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCAddFriendApplyResponse response) {
                        mView.UnlockScreen();
                        // A refusal by the server arrives here as a success whose Succeed flag is
                        // false; its message is shown and the screen stays open so the user can
                        // edit and retry.
                        if (response.getSucceed()) {
                            JKToast.Show("申请已发送", 1);
                            mView.GoBack();
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.UnlockScreen();
                        // Host lookup failures and HTTP errors both show the network message, a
                        // cancellation shows nothing, and any other error shows the data message.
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
}
