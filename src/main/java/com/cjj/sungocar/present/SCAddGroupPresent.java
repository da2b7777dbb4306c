/*
 * Searches groups under a stored id by the view's keyword and hands a chosen group to the view.
 * LoadList fetches page 1 and replaces the model's list, and LoadNextPage appends whichever page
 * the model points at next. Both requests send the id that Init or LoadIDList stored. Replies are
 * handled on the main thread and passed on through UpdateList, LoadMoreComplete, RefreshComplate
 * or LoadMoreError.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.model.SCAddGroupModel;
import com.cjj.sungocar.data.response.SCSearchGroupsResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IAddGroupView;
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

public class SCAddGroupPresent
{
    private IAddGroupView mView;
    /**
     * Holds the id, the group list and the next page number; LoadModel can replace it as a whole.
     */
    private SCAddGroupModel mModel;

    public SCAddGroupPresent(IAddGroupView view)
    {
        mView = view;
        mModel = new SCAddGroupModel();
    }

    /**
     * Restores a saved model and hands its list to the view, without sending a request.
     */
    public void LoadModel(SCAddGroupModel model)
    {
        mModel = model;
        mView.SetList(model.getList());
    }

    public SCAddGroupModel SaveModel()
    {
        return mModel;
    }

    /**
     * Stores the id and then has the view start its refresh; Init stores it without refreshing.
     */
    public void LoadIDList(String id)
    {
        mModel.setId(id);
        mView.AutoRefresh();
    }

    public void Init(String id)
    {
        mModel.setId(id);
    }

    public void LoadList()
    {
        SCNetSend.SearchGroup(mView.GetKeyword(),mModel.getId(),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchGroupsResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }
                    @Override
                    public void onSuccess(@NonNull SCSearchGroupsResponse response)
                    {
                        if(response.getSucceed() == true)
                        {
                            // Cleared only after a good reply, so a failed search keeps the old
                            // groups.
                            mModel.getList().clear();
                            // Page 1 is recorded and then advanced to 2, which LoadNextPage
                            // requests next.
                            mModel.setPage(1);
                            mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>()));
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            // Fewer than 50 groups gives false, 50 or more gives true; a null
                            // result counts as zero.
                            if(Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>()).size() < 50)
                            {
                                mView.LoadMoreComplete(false);
                            }
                            else
                            {
                                mView.LoadMoreComplete(true);
                            }
                        }
                        else
                        {
                            JKToast.Show(response.getMessage(),1);
                        }
                        mView.RefreshComplate();
                    }
                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        if(e instanceof HttpException)
                        {
                            JKToast.Show("网络异常",1);
                        }
                        else if(e instanceof UnknownHostException)
                        {
                            JKToast.Show("网络异常",1);
                        }
                        else if(e instanceof CancellationException)
                        {

                        }
                        else
                        {
                            JKToast.Show("数据异常",1);
                        }
                        mView.RefreshComplate();
                    }
                });
    }

    public void LoadNextPage()
    {
        // Uses the stored page and the keyword read again now. A successful reply appends and
        // advances the page, while a failure leaves it unchanged for a retry.
        SCNetSend.SearchGroup(mView.GetKeyword(),mModel.getId(),mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchGroupsResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }
                    @Override
                    public void onSuccess(@NonNull SCSearchGroupsResponse response)
                    {
                        if(response.getSucceed() == true)
                        {
                            mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>()));
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            if(Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>()).size() < 50)
                            {
                                mView.LoadMoreComplete(false);
                            }
                            else
                            {
                                mView.LoadMoreComplete(true);
                            }
                        }
                        else
                        {
                            // Failures go to LoadMoreError rather than a toast, so the view
                            // handles a failed load-more itself.
                            mView.LoadMoreError(response.getMessage());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        if(e instanceof HttpException)
                        {
                            mView.LoadMoreError("网络异常");
                        }
                        else if(e instanceof UnknownHostException)
                        {
                            mView.LoadMoreError("网络异常");
                        }
                        else if(e instanceof CancellationException)
                        {
                            // A cancellation is reported here with its own fixed message, while
                            // LoadList shows nothing for it.
                            mView.LoadMoreError("未知错误");
                        }
                        else
                        {
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCGroupBean> GetList()
    {
        return mModel.getList();
    }

    public void Refresh()
    {
        // Only asks the view to refresh; no request is sent from here.
        mView.AutoRefresh();
    }

    /**
     * Passes the picked group straight to the view; nothing is sent or stored in the model.
     */
    public void AddGroup(SCGroupBean model)
    {
        mView.AddGroup(model);
    }
}
