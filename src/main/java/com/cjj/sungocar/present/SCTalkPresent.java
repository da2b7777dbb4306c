/*
 * Drives a paged conversation list. LoadList fetches page 1 for the view's keyword and hands it to
 * the view. LoadNextPage fetches the page after the model's current one, appends it to the model's
 * list and advances the counter. The model is not created here, so LoadModel must run before
 * LoadNextPage, GetList or SaveModel, which all read it. Requests run on the io scheduler and
 * results arrive on the main thread.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.model.SCTalkModel;
import com.cjj.sungocar.data.response.SCConversationsResponse;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.ITalkView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCTalkPresent {
    private ITalkView mView;
    private SCTalkModel mModel;

    public SCTalkPresent(ITalkView mView) {
        this.mView=mView;

    }

    /***
     * 加载Model
     * @param model
     */
    public void LoadModel(SCTalkModel model)
    {
        mModel=model;
        mView.SetList(model.getList());
    }

    /***
     * 存储Model
     */
    public SCTalkModel SaveModel()
    {
        // Returns the instance held since LoadModel, or null if LoadModel was never called.
        return mModel;
    }

    /***
     * 加载通讯数据
     */
    public void LoadList()
    {
        SCNetSend.SearchTalkList(mView.GetKeyword(), 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationsResponse searchTalkListResponse) {
                // getSucceed is checked for null before unboxing, so a reply without the flag
                // falls to the toast branch instead of failing. The model's page counter is not
                // touched here.
                if(searchTalkListResponse.getSucceed()!=null&&searchTalkListResponse.getSucceed()&&searchTalkListResponse.getResult()!=null)
                {
                    mView.UpList(searchTalkListResponse.getResult());
                    mView.SaveList(searchTalkListResponse.getResult());
                }
                else
                {
                    JKToast.Show(searchTalkListResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {     //   HTTP错误
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if(e instanceof CancellationException)
                {

                }
                else {                                //   未知错误
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /***
     * 加载通讯数据的下一页
     */
    public void LoadNextPage()
    {
        // Requests page getPage()+1; for example, after pages 1 and 2 the model holds 2 and page 3
        // is asked for.
        SCNetSend.SearchTalkList(mView.GetKeyword(), mModel.getPage()+1).doOnSuccess(new Consumer<SCConversationsResponse>() {
            @Override
            public void accept(SCConversationsResponse searchTalkListResponse) throws Exception {
                // doOnSuccess sits before observeOn, so this save runs on the io thread, and only
                // for a non-empty successful result.
                if(searchTalkListResponse!=null&&searchTalkListResponse.getSucceed()&&searchTalkListResponse.getResult()!=null&&searchTalkListResponse.getResult().size()!=0)
                    mView.SaveList(searchTalkListResponse.getResult());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationsResponse response) {
                if(response.getSucceed())
                {
                    mModel.getList().addAll(response.getResult());
                    mView.UpdateList();
                    // The page advances only after a successful reply, so a failed request asks
                    // for the same page next time.
                    mModel.setPage(mModel.getPage()+1);
                    // A page of fewer than 50 items is taken as the last one: 50 results allow
                    // more loading, while 37 stop it.
                    if(response.getResult().size()<50)
                        mView.LoadMoreComplete(false);
                    else
                        mView.LoadMoreComplete(true);
                }
                else
                    mView.LoadMoreError(response.getMessage());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {     //   HTTP错误
                    mView.LoadMoreError("网络异常");
                } else if (e instanceof UnknownHostException) {
                    mView.LoadMoreError("网络异常");
                }  else if(e instanceof CancellationException)
                {
                    // Unlike LoadList, a cancellation is reported to the view here as a load-more
                    // error.
                    mView.LoadMoreError("未知错误");
                }
                else {                                //   未知错误
                    mView.LoadMoreError("数据异常");
                }
            }
        });
    }

    public ArrayList<Conversation> GetList()
    {
        return mModel.getList();
    }

    /***
     * 刷新列表
     */
    public void Refresh()
    {
        // Only asks the view to start its own refresh; no request is sent from here.
        mView.AutoRefresh();
    }
}
