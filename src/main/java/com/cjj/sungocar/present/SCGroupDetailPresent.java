/*
 * Loads a group's details by plugin id, sorts the group into a numeric type kept in a model, and
 * lets the user leave the group, call DissmissGroup on it, or open its QR code. Init fills in the
 * model's type and admin list. GotoDetail later compares those admins with the signed-in identity
 * to choose between an edit screen and a show screen, so it depends on Init or LoadModel having
 * filled the model first. Network calls run on an IO thread and report on the main thread, where
 * server messages and exception messages appear as toasts.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCGroupDetailModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IGroupDetailView;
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

public class SCGroupDetailPresent {

    private IGroupDetailView mView;
    private SCGroupDetailModel mModel;

    public SCGroupDetailPresent(IGroupDetailView pView) {
        mView = pView;
        mModel = new SCGroupDetailModel();
    }

    public void LoadModel(SCGroupDetailModel pModel) {
        mModel = pModel;
        // The QR code entry is shown only for type 0, which is the type Init assigns when the
        // group type is 2.
        mView.ShowQRCode(mModel.getType() == 0);
    }

    public SCGroupDetailModel SaveModel() {
        return mModel;
    }

    public void GotoDetail() {
        // Scans the admins for the id held by the account manager and stops at the first match; an
        // empty admin list always leads to the show screen. Both screens receive the model's type.
        boolean isAdmin = false;
        for (SCIMUserBean user : mModel.getAdmins()) {
            if (user.getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                isAdmin = true;
                break;
            }
        }

        if (isAdmin) {
            mView.GotoEditGroup(mModel.getType());
        } else {
            mView.GotoShowGroup(mModel.getType());
        }
    }

    public void ExitGroup(String pPluginId) {
        // The screen closes only on a successful response; otherwise the server message is toasted
        // and the screen stays open.
        SCNetSend.ExitGroup(pPluginId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse pSCBaseResponse) {
                        if (pSCBaseResponse.getSucceed()) {
                            mView.GoBack();
                        } else {
                            JKToast.Show(pSCBaseResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {
                            // 手动取消请求，什么都不干
                        } else {
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }

    public void DissmissGroup(String pPluginId) {
        // Uses the same handling as ExitGroup, but goes through SCNetSend.DissmissGroup.
        SCNetSend.DissmissGroup(pPluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse pSCBaseResponse) {
                        if (pSCBaseResponse.getSucceed()) {
                            mView.GoBack();
                        } else {
                            JKToast.Show(pSCBaseResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {
                            // 手动取消请求，什么都不干
                        } else {
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }

    public void Init(String pPluginId) {
        // The lock message stays up until UnlockScreen: onSuccess calls it after either branch,
        // and onError calls it first.
        mView.LockScreen("正在获取群组信息...");

        SCNetSend.GetTargetGroupInfo(pPluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse response) {
                        if (response.getSucceed()) {
                            // 判断群组类型
                            if (response.getResult().getGroupType() == 2) {
                                mModel.setType(0);
                            } else {
                                if (response.getResult().getPart()) {
                                    mModel.setType(2);
                                } else {
                                    mModel.setType(1);
                                }
                            }
                            // A null admin list from the server is replaced with an empty list, so
                            // the loop in GotoDetail can iterate without a null check and simply
                            // finds no admin.
                            mModel.setAdmins(Optional
                                    .fromNullable(response.getResult()
                                            .getAdminUsers())
                                    .or(new ArrayList<>()));

                            // Repeats the QR decision made in LoadModel, now that the type comes
                            // from the server.
                            mView.ShowQRCode(mModel.getType()==0);
                        } else {
                            JKToast.Show(response.getMessage(),1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {
                            // 手动取消请求，什么都不干
                        } else {
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }

    public void GoQRCode(String pPluginId) {
        // Only the plugin id carries data here; the other three arguments are passed as empty
        // strings.
        mView.GoQRCode(pPluginId,
                "",
                "",
                "");
    }
}
