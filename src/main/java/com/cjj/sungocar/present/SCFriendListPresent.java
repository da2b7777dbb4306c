/*
 * Drives a contact list screen: it keeps a paged list of contacts in a model, fetches pages from
 * the network using a keyword read from the view, and lets the user blacklist or delete a contact.
 * LoadList restarts at page 1 on an emptied list, and LoadNextPage requests whatever page the
 * model currently holds, so LoadList must run first for paging to start cleanly. Every request
 * runs on an IO thread and its result is handled on the Android main thread, where list additions
 * and page increments happen. Blacklist and delete lock the screen, and on success ask the view
 * for an automatic refresh.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.model.SCFriendListModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCDelContactResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IFriendListView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCFriendListPresent {

    private IFriendListView mView;
    /**
     * Holds the next page number to request and the contacts gathered so far.
     */
    private SCFriendListModel mModel;

    public SCFriendListPresent(IFriendListView pView) {
        mView = pView;
        mModel = new SCFriendListModel();
    }

    /**
     * Restores a saved model and hands its list to the view, so the screen shows the kept contacts
     * without a new request.
     */
    public void LoadModel(SCFriendListModel pModel) {
        mModel = pModel;
        mView.SetList(mModel.getList());
    }

    public SCFriendListModel SaveModel() {
        return mModel;
    }

    /**
     * The page reset and the clear happen at once, before the response arrives, so a refresh never
     * mixes old rows with new ones.
     */
    public void LoadList() {
        mModel.setPage(1);
        mModel.getList().clear();
        SCNetSend.SearchContact(mView.GetKeyword(), 2, mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse pJsonObject) {
                        // On a failed response the page is not advanced, so the next load asks for
                        // the same page again.
                        if (!pJsonObject.getSucceed()) {
                            mView.error(pJsonObject.getMessage());
                        } else {
                            if (pJsonObject.getResult() != null) {
                                mModel.getList().addAll(pJsonObject.getResult());
                            }
                            mView.UpdateList();
                            // The page counts up only after a successful response; after the first
                            // load it is 2, which is the page LoadNextPage will request.
                            mModel.setPage(mModel.getPage() + 1);
                            // Fewer than 50 results, or none, is treated as the last page: 30 rows
                            // ends paging with LoadMoreComplete(false), while exactly 50 keeps it
                            // on.
                            if (pJsonObject.getResult() == null || pJsonObject.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        }
                        // RefreshComplate runs on both branches, so the refresh indicator stops
                        // whether or not the server reported success.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The raw exception text goes to the view first, then a toast is chosen by
                        // exception type: HTTP and unknown-host errors share the network message,
                        // and a cancelled request shows no toast.
                        mView.error(e.toString());
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {
                            // 手动取消请求，什么都不干
                        } else {
                            JKToast.Show("数据异常",1);
                        }
                        // As in onSuccess, the refresh ends in every error case, including
                        // cancellation.
                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * Appends the stored page to what LoadList or earlier calls fetched, without clearing the
     * list; its handlers report through LoadMoreError rather than error and toasts, and never call
     * RefreshComplate.
     */
    public void LoadNextPage() {
        SCNetSend.SearchContact(mView.GetKeyword(), 2, mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse pJsonObject) {
                        if (!pJsonObject.getSucceed()) {
                            mView.LoadMoreError(pJsonObject.getMessage());
                        } else {
                            if (pJsonObject.getResult() != null) {
                                mModel.getList().addAll(pJsonObject.getResult());
                            }
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            if (pJsonObject.getResult() == null || pJsonObject.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof UnknownHostException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof CancellationException) {
                            // Unlike the other handlers in this class, a cancelled next-page
                            // request is reported to the view, with the unknown-error message.
                            mView.LoadMoreError("未知错误");
                        } else {
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCContactBean> GetList() {
        return mModel.getList();
    }

    public void Refresh() {
        mView.AutoRefresh();
    }

    public void AddFriend() {
        mView.AddFriend();
    }

    public void AddBlack(SCContactBean pBean) {
        // The screen stays locked until a handler calls UnlockScreen, which both handlers do
        // before anything else.
        mView.LockScreen("正在处理...");
        // Sends the contact's bound user id and enterprise, not the record id that Delete uses.
        SCNetSend.AddBlackContact(pBean.getBindUserId(), pBean.getContactEnterprise())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse pSCBaseResponse) {
                        mView.UnlockScreen();
                        if (pSCBaseResponse.getSucceed()) {
                            // Only a successful response triggers the view's auto refresh; a
                            // failed one leaves the list unchanged and toasts the server message.
                            Refresh();
                            JKToast.Show("处理成功",1);
                        } else {
                            JKToast.Show(pSCBaseResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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

    public void Delete(SCContactBean pBean) {
        mView.LockScreen("正在处理...");
        // Deletes by the contact's own id; the handlers behave the same way as in AddBlack.
        SCNetSend.DeleteContact(pBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCDelContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCDelContactResponse pSCDelContactResponse) {
                        mView.UnlockScreen();
                        if (pSCDelContactResponse.getSucceed()) {
                            Refresh();
                            JKToast.Show("处理成功",1);
                        } else {
                            JKToast.Show(pSCDelContactResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
}
