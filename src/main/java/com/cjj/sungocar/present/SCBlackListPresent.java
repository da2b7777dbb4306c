/*
 * Backs the blacklist screen. LoadList reloads from page 1 using the view's keyword, LoadNextPage
 * appends the page stored in the model, and Delete removes one entry and then asks the view to
 * auto-refresh. The model's list is changed in place (clear, addAll), and the view is told through
 * UpdateList. The model's page field holds the next page to request, one more than the page last
 * loaded. A null result or one with fewer than 50 entries tells the view there is nothing more to
 * load.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.data.model.SCBlackListModel;
import com.cjj.sungocar.data.response.SCRemoveBlacklistResponse;
import com.cjj.sungocar.data.response.SCSearchBlackListResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IBlackListView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 黑名单: 分页、按关键字查找、移出黑名单
 */
public class SCBlackListPresent {
    private IBlackListView mView;
    private SCBlackListModel mModel;

    public SCBlackListPresent(IBlackListView view) {
        mView = view;
        mModel = new SCBlackListModel();
    }

    /**
     * The view is given the model's own list object, the same one LoadList and LoadNextPage later
     * change in place.
     */
    public void LoadModel(SCBlackListModel model) {
        mModel = model;
        mView.SetList(mModel.getList());
    }

    public SCBlackListModel SaveModel() {
        return mModel;
    }

    /**
     * 从第一页重新载入
     */
    public void LoadList() {
        // Always asks for page 1 with the current keyword; the list is only touched on success, so
        // a failed refresh leaves the old entries on screen.
        SCNetSend.SearchBlackList(mView.GetKeyword(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchBlackListResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchBlackListResponse response) {
                        if (response.getSucceed()) {
                            // Clear, set page 1, append, then advance: after the first load the
                            // page becomes 2, so the next LoadNextPage asks for page 2.
                            mModel.getList().clear();
                            mModel.setPage(1);
                            if (response.getResult() != null) {
                                mModel.getList().addAll(response.getResult());
                            }
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            //不足一页(50条)即为最后一页
                            if (response.getResult() == null || response.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            // On refusal the list and page are untouched. RefreshComplate runs
                            // here and in onError, so the pull-to-refresh indicator stops whatever
                            // the outcome.
                            JKToast.Show(response.getMessage(), 1);
                        }
                        mView.RefreshComplate();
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
                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * 载入下一页
     */
    public void LoadNextPage() {
        // Requests the page the last successful load left in the model.
        SCNetSend.SearchBlackList(mView.GetKeyword(), mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchBlackListResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchBlackListResponse response) {
                        if (response.getSucceed()) {
                            if (response.getResult() != null) {
                                mModel.getList().addAll(response.getResult());
                            }
                            mView.UpdateList();
                            // The page advances only on success, so a failed page is requested
                            // again on the next load-more.
                            mModel.setPage(mModel.getPage() + 1);
                            if (response.getResult() == null || response.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            // Failures here go to the load-more footer through LoadMoreError
                            // instead of a toast; unlike the other callbacks, a cancellation is
                            // also reported, as an unknown error.
                            mView.LoadMoreError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof UnknownHostException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof CancellationException) {
                            mView.LoadMoreError("未知错误");
                        } else {
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCBlacklistBean> GetList() {
        return mModel.getList();
    }

    public void Refresh() {
        // The view drives the reload, which is expected to end in LoadList; Delete relies on this
        // to show the list without the removed entry.
        mView.AutoRefresh();
    }

    public void AddFriend() {
        mView.AddFriend();
    }

    /**
     * 移出黑名单(按黑名单记录的Id), 成功后刷新列表
     */
    public void Delete(SCBlacklistBean item) {
        // Locked until the removal answers; both callbacks unlock before showing any message.
        mView.LockScreen("正在处理...");
        SCNetSend.DeleteBlackContact(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCRemoveBlacklistResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCRemoveBlacklistResponse response) {
                        mView.UnlockScreen();
                        if (response.getSucceed()) {
                            // The reload is started before the success toast, and only when the
                            // server reports success.
                            Refresh();
                            JKToast.Show("处理成功", 1);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
}
