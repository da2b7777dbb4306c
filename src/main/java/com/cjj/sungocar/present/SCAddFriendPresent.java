/*
 * Searches users and groups by the view's keyword and an ID held in SCAddFriendModel, treating a
 * page of fewer than 50 results as the last. LoadIDList stores the ID and calls LoadList, which
 * locks the screen, fetches page 1 and replaces the model's list. LoadNextPage appends the page
 * the model points to and reports failures through LoadMoreError instead of toasts. The remaining
 * methods route item taps to the view by type and send add requests.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCAddFriendModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCSearchUserResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IAddFriendView;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCAddFriendPresent
{
    //视图
    private IAddFriendView mView;
    //数据模型
    private SCAddFriendModel mModel;

    public SCAddFriendPresent(IAddFriendView view)
    {
        mView = view;
        // Default model, replaced as a whole by LoadModel.
        mModel = new SCAddFriendModel();
    }

    /**
     * 加载数据模型
     * @param model
     */
    public void LoadModel(SCAddFriendModel model)
    {
        // Swaps in a saved model with its list and page counter, then shows its list; the next
        // LoadNextPage continues from that page.
        mModel = model;
        mView.SetList(mModel.getList());
    }

    /**
     * 保存数据模型
     * @return
     */
    public SCAddFriendModel SaveModel()
    {
        return mModel;
    }

    /**
     * 加载ID列表
     * @param id
     */
    public void LoadIDList(String id)
    {
        // The ID has to be set before LoadList, which reads it for the request.
        mModel.setID(id);
        LoadList();
    }

    /**
     * 加载列表
     */
    public void LoadList()
    {
        // Requests page 1; a successful response resets the page and replaces the whole list.
        mView.LockScreen("正在加载...");
        // The keyword is read from the view at request time, so each call searches with the
        // current text.
        SCNetSend.SearchGroupFriend(mView.GetKeyword(), mModel.getID(), 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<SCSearchUserResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCSearchUserResponse result)
            {
                //如果获取成功
                if(result.getSucceed() == true)
                {
                    //清空本地数据
                    mModel.getList().clear();
                    // After this reset to 1 and the increment below, the page becomes 2, so the
                    // first LoadNextPage asks for page 2.
                    mModel.setPage(1);

                    //添加本地数据
                    mModel.getList().addAll(Optional.fromNullable(result.getResult()).
                            or(new ArrayList<SCIMUserBean>()));

                    //更新列表
                    mView.UpdateList();

                    //增加页索引
                    mModel.setPage(mModel.getPage() + 1);

                    //如果数量小于50
                    if(Optional.fromNullable(result.getResult())
                            .or(new ArrayList<SCIMUserBean>()).size() < 50)
                    {
                        //加载完成没有更多
                        mView.LoadMoreComplete(false);
                    }
                    else //如果有更多
                    {
                        //加载完成有更多
                        mView.LoadMoreComplete(true);
                    }
                }
                else
                {
                    //提示错误
                    JKToast.Show(result.getMessage(), 1);
                }

                //解锁页面
                mView.UnlockScreen();
            }

            //错误
            @Override
            public void onError(@NonNull Throwable throwable)
            {
                // Any Exception is swapped for its cause before being classified; a null cause
                // matches none of the instanceof tests and lands in the data-error branch.
                if (throwable instanceof Exception)
                {
                    throwable = throwable.getCause();
                }

                // Network failures and unknown hosts show the network message, cancellation shows
                // nothing and everything else shows the data message; the screen unlocks in all
                // cases.
                if(throwable instanceof HttpException)
                {
                    //提示错误
                    JKToast.Show("网络异常", 1);
                }
                else if(throwable instanceof UnknownHostException)
                {
                    //提示错误
                    JKToast.Show("网络异常", 1);
                }
                else if(throwable instanceof CancellationException)
                {
                }
                else
                {
                    //提示错误
                    JKToast.Show("数据异常", 1);
                }

                //解锁页面
                mView.UnlockScreen();
            }
        });
    }

    /**
     * 加载下一页
     */
    public void LoadNextPage()
    {
        // No screen lock here, and the page comes from the model. Example: LoadList gets 50 rows,
        // so the page becomes 2 and more is signalled; this call then gets 20 rows, appends them,
        // sets the page to 3 and LoadMoreComplete(false) ends paging.
        SCNetSend.SearchGroupFriend(mView.GetKeyword(), mModel.getID(), mModel.getPage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<SCSearchUserResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            //成功
            @Override
            public void onSuccess(@NonNull SCSearchUserResponse result)
            {
                //如果获取成功
                if(result.getSucceed() == true)
                {
                    //添加本地数据
                    mModel.getList().addAll(Optional.fromNullable(result.getResult()).
                            or(new ArrayList<SCIMUserBean>()));

                    //更新列表
                    mView.UpdateList();

                    //增加页索引
                    mModel.setPage(mModel.getPage() + 1);

                    //如果数量小于50
                    if(Optional.fromNullable(result.getResult())
                            .or(new ArrayList<SCIMUserBean>()).size() < 50)
                    {
                        //加载完成没有更多
                        mView.LoadMoreComplete(false);
                    }
                    else //如果有更多
                    {
                        //加载完成有更多
                        mView.LoadMoreComplete(true);
                    }
                }
                else
                {
                    //加载失败
                    mView.LoadMoreError(result.getMessage());
                }
            }

            // Unlike LoadList, errors are not unwrapped, and every case, cancellation included,
            // reaches LoadMoreError with a message; the page counter is not advanced, so a retry
            // requests the same page.
            @Override
            public void onError(@NonNull Throwable throwable)
            {
                if(throwable instanceof HttpException)
                {
                    //加载失败
                    mView.LoadMoreError("网络异常");
                }
                else if(throwable instanceof UnknownHostException)
                {
                    //加载失败
                    mView.LoadMoreError("网络异常");
                }
                else if(throwable instanceof CancellationException)
                {
                    //加载失败
                    mView.LoadMoreError("未知错误");
                }
                else
                {
                    //加载失败
                    mView.LoadMoreError("数据异常");
                }
            }
        });
    }

    /**
     * 获取列表
     * @return
     */
    public ArrayList<SCIMUserBean> GetList()
    {
        // Returns the model's list object, which LoadList clears and both loaders append to.
        return mModel.getList();
    }

    /**
     * 刷新
     */
    public void Refresh()
    {
        // Delegates entirely to the view's AutoRefresh; no request is made here.
        mView.AutoRefresh();
    }

    /**
     * 选择了好友
     * @param member
     */
    public void AddFriend(SCIMUserBean member)
    {
        // Only forwards the chosen member to the view; no request is sent.
        mView.AddFriend(member);
    }

    /**
     * 显示好友
     * @param member
     */
    public void ShowFriend(SCIMUserBean member)
    {
        // Type 1 entries open as a group and every other type opens as a friend, both by id.
        if(member.getType() == 1)
            mView.ShowGroup(member.getId());
        else
            mView.ShowFriend(member.getId());
    }

    /**
     * 添加好友
     * @param member
     */
    public void AddNormal(SCIMUserBean member)
    {
        // Only type 0 members get a request; for any other type the method does nothing.
        if(member.getType() == 0)
        {
            // The member's id is passed as both arguments. Success is silent, and a failed result
            // toasts the server message.
            SCNetSend.AddNormal(member.getId(), member.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>()
                    {
                        @Override
                        public void onSubscribe(@NonNull Disposable d)
                        {

                        }

                        //成功
                        @Override
                        public void onSuccess(@NonNull SCBaseResponse result)
                        {
                            //如果获取成功
                            if(result.getSucceed() == true)
                            {
                            }
                            else
                            {
                                //提示错误
                                JKToast.Show(result.getMessage(), 1);
                            }
                        }

                        //失败
                        @Override
                        public void onError(@NonNull Throwable throwable)
                        {
                            // Errors are classified as in LoadList but without unwrapping the
                            // cause, and no screen was locked, so nothing is unlocked.
                            if(throwable instanceof HttpException)
                            {
                                //提示错误
                                JKToast.Show("网络异常", 1);
                            }
                            else if(throwable instanceof UnknownHostException)
                            {
                                //提示错误
                                JKToast.Show("网络异常", 1);
                            }
                            else if(throwable instanceof CancellationException)
                            {
                            }
                            else
                            {
                                //提示错误
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
    }
}
