/*
 * Lets a user pick people to add to a group, filling the view's lists from network calls and, on
 * submit, either posting the picks or handing them straight back to the view. LoadList chooses one
 * of four requests by two tests: whether the account's identity ID equals its user ID, and whether
 * the view's keyword is empty. An empty keyword builds a grouped list (getGroupList) shown through
 * UpdateList1 and RefreshComplate1. A keyword runs a paged user search into getList, shown through
 * UpdateList2 and RefreshComplate2, which LoadNextPage then extends. Each request runs on the io
 * scheduler, and its callbacks run on the Android main thread, where they read and write the model
 * held in mModel.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCAddGroupMemberModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.data.response.SCSearchUserResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IAddGroupMemberView;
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

public class SCAddGroupMemberPresent
{
    /**
     * The view that every callback reports to, for list updates, refresh and load-more state,
     * toasts aside.
     */
    private IAddGroupMemberView mView;
    /**
     * Holds the grouped list, the flat search list, the selected users and the next page number;
     * LoadModel can replace it as a whole.
     */
    private SCAddGroupMemberModel mModel;

    /**
     * Starts with a fresh model; LoadModel may replace it later with one kept from SaveModel.
     */
    public SCAddGroupMemberPresent(IAddGroupMemberView view)
    {
        mView = view;
        mModel = new SCAddGroupMemberModel();
    }

    /**
     * Restores a model kept from SaveModel and hands its search list to the view; no request is
     * sent, so the screen shows only what was saved.
     */
    public void LoadModel(SCAddGroupMemberModel model)
    {
        mModel = model;
        mView.SetList(model.getList());
    }

    /**
     * Returns the model reference itself, so the caller sees any later changes the callbacks make
     * to it.
     */
    public SCAddGroupMemberModel SaveModel()
    {
        return mModel;
    }

    /**
     * Stores the users already picked; Submit later sends or returns this same selection, and
     * GetSelectList exposes it.
     */
    public void Init(ArrayList<SCIMUserBean> selectList)
    {
        mModel.setSelectList(selectList);
    }

    public void LoadList(int many, final String skipid)
    {
        // Equal identity and user IDs load the enterprise group tree; different IDs load friend
        // contacts. GetIdentityID must not return null here, since equals is called on its result.
        if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID()))
        {
            // An empty or null keyword shows the grouped list; any text hides it and runs the flat
            // paged search instead.
            if(StringUtils.isEmpty(mView.GetKeyword()))
            {
                mView.ShowSearch(false);
                // Fetches the enterprises and turns each one into a header entry whose children
                // are its members, followed by one header per direct child group.
                SCNetSend.GetIdentity()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCMyEnterprisesResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(SCMyEnterprisesResponse response)
                            {
                                // Only a successful reply with at least one enterprise replaces
                                // the group list; a failed, null or empty result shows the reply's
                                // message and leaves the old entries in place.
                                if(response.getSucceed() == true&&response.getResult() != null && response.getResult().size() > 0)
                                {
                                    // Cleared only here, after a good reply, so a failed load
                                    // keeps the previous entries on screen.
                                    mModel.getGroupList().clear();

                                    for(SCGroupBean bean:response.getResult())
                                    {
                                        // A group with a null or empty id is skipped together with
                                        // all of its child groups.
                                        if(bean != null && bean.getId() != null && bean.getId().length() != 0)
                                        {
                                            // An SCIMUserBean serves as the header entry: only its
                                            // display name and child users are set.
                                            SCIMUserBean groupBean = new SCIMUserBean();
                                            groupBean.setDisplayName(bean.getGroupName());

                                            ArrayList<SCIMUserBean> users = new ArrayList<SCIMUserBean>();
                                            if(bean.getMembers() != null && bean.getMembers().size() > 0)
                                            {
                                                for(SCIMUserBean user: bean.getMembers())
                                                {
                                                    // Drops null users, users with no id and the
                                                    // signed-in user, so nobody can add themselves.
                                                    // Example: members A, B and the current user give a
                                                    // header with two children.
                                                    if(user != null && user.getId()!= null && user.getId().length() != 0 && !user.getId().equals(SCAccountManager.GetInstance().GetUserID()))
                                                    {
                                                        users.add(user);
                                                    }
                                                }
                                            }
                                            groupBean.setChildUser(users);
                                            // The parent header goes in before its child groups,
                                            // so the flat list reads parent, then children, in the
                                            // order the server sent them.
                                            mModel.getGroupList().add(groupBean);

                                            // Only direct children are expanded; each becomes its
                                            // own header right after the parent, with its members
                                            // filtered the same way. Groups below that level are
                                            // not read.
                                            if(bean.getChildren() != null && bean.getChildren().size() != 0)
                                            {
                                                for(SCGroupBean bean1:bean.getChildren())
                                                {
                                                    if(bean1 != null && bean1.getId() != null && bean1.getId().length() != 0)
                                                    {
                                                        SCIMUserBean groupBean1 = new SCIMUserBean();
                                                        groupBean1.setDisplayName(bean1.getGroupName());

                                                        ArrayList<SCIMUserBean> users1 = new ArrayList<SCIMUserBean>();
                                                        if(bean1.getMembers() != null && bean1.getMembers().size() > 0)
                                                        {
                                                            for(SCIMUserBean user1: bean1.getMembers())
                                                            {
                                                                if(user1 != null && user1.getId()!= null && user1.getId().length() != 0 && !user1.getId().equals(SCAccountManager.GetInstance().GetUserID()))
                                                                {
                                                                    users1.add(user1);
                                                                }
                                                            }
                                                        }
                                                        groupBean1.setChildUser(users1);
                                                        mModel.getGroupList().add(groupBean1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The list view is refreshed only on success, while
                                    // RefreshComplate1 below runs in both cases so the refresh
                                    // indicator always stops.
                                    mView.UpdateList1();
                                }
                                else
                                {
                                    JKToast.Show(response.getMessage(),1);
                                }
                                mView.RefreshComplate1();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // The indicator is stopped before the message is chosen, so it
                                // clears whatever kind of error arrived.
                                mView.RefreshComplate1();

                                // HTTP status errors and failed host lookups show the same network
                                // message, a cancellation shows nothing, and any other error shows
                                // a fixed data message.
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
                            }
                        });
            }
            else
            {
                // A keyword shows the search list and always asks for page 1.
                mView.ShowSearch(true);
                SCNetSend.SearchGroupFriend(mView.GetKeyword(),null,1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCSearchUserResponse>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(@NonNull SCSearchUserResponse response)
                            {
                                if(response.getSucceed() == true)
                                {
                                    // Cleared only after a good reply, so a failed search keeps
                                    // the old results.
                                    mModel.getList().clear();
                                    // The page just loaded is recorded as 1 and then advanced to
                                    // 2, which LoadNextPage requests next.
                                    mModel.setPage(1);
                                    mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()));
                                    mView.UpdateList2();
                                    mModel.setPage(mModel.getPage() + 1);
                                    // Tells the view whether more pages may follow: fewer than 50
                                    // results gives false, 50 or more gives true. Example: 49
                                    // results, or a null result counted as empty, give false.
                                    if(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50)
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
                                mView.RefreshComplate2();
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
                                // RefreshComplate2 runs in every error case, including a
                                // cancellation, so the search list never stays in its refreshing
                                // state.
                                mView.RefreshComplate2();
                            }
                        });
            }
        }
        else
        {
            // Identity and user IDs differ here, so an empty keyword loads all contacts split into
            // two sections with fixed titles.
            if(StringUtils.isEmpty(mView.GetKeyword()))
            {
                mView.ShowSearch(false);
                SCNetSend.SearchAllFriend(mView.GetKeyword())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCSearchContactResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(SCSearchContactResponse response)
                            {
                                if(response.getSucceed() == true)
                                {
                                    // Each header is added before its children are set; this works
                                    // because the list holds the same header object whose child
                                    // list is filled afterwards.
                                    mModel.getGroupList().clear();

                                    SCIMUserBean groupBean = new SCIMUserBean();
                                    groupBean.setDisplayName("好友联系人");
                                    mModel.getGroupList().add(groupBean);

                                    ArrayList<SCIMUserBean> users = new ArrayList<SCIMUserBean>();
                                    // A null result is treated as an empty list. The same result
                                    // is walked twice, so each contact lands in at most one of the
                                    // two sections, by contact type 2 or 1. Other types are
                                    // dropped.
                                    for(SCContactBean bean:Optional.fromNullable(response.getResult()).or(new ArrayList<SCContactBean>()))
                                    {
                                        if(bean.getContactType() == 2)
                                        {
                                            users.add(bean.getIMUser());
                                        }
                                    }
                                    groupBean.setChildUser(users);

                                    SCIMUserBean groupBean1 = new SCIMUserBean();
                                    groupBean1.setDisplayName("普通联系人");
                                    mModel.getGroupList().add(groupBean1);

                                    ArrayList<SCIMUserBean> users1 = new ArrayList<SCIMUserBean>();
                                    for(SCContactBean bean1:Optional.fromNullable(response.getResult()).or(new ArrayList<SCContactBean>()))
                                    {
                                        if(bean1.getContactType() == 1)
                                        {
                                            users1.add(bean1.getIMUser());
                                        }
                                    }
                                    groupBean1.setChildUser(users1);

                                    // Both headers are always added on success, even when one or
                                    // both sections end up empty.
                                    mView.UpdateList1();
                                }
                                else
                                {
                                    JKToast.Show(response.getMessage(),1);
                                }
                                mView.RefreshComplate1();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // As in the identity branch, the indicator stops first and the
                                // message depends on the error type.
                                mView.RefreshComplate1();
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
                            }
                        });
            }
            else
            {
                // Same paged search and page handling as the keyword branch above, and the
                // identity test does not change it.
                mView.ShowSearch(true);
                SCNetSend.SearchGroupFriend(mView.GetKeyword(),null,1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCSearchUserResponse>()
                        {
                            @Override
                            public void onSubscribe(@NonNull Disposable d)
                            {

                            }

                            @Override
                            public void onSuccess(@NonNull SCSearchUserResponse response)
                            {
                                if(response.getSucceed() == true)
                                {
                                    mModel.getList().clear();
                                    mModel.setPage(1);
                                    // A null result counts as an empty page, so the list ends up
                                    // empty rather than failing.
                                    mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()));
                                    mView.UpdateList2();
                                    mModel.setPage(mModel.getPage() + 1);
                                    // Fewer than 50 results gives false, 50 or more gives true, as
                                    // in the other search branch.
                                    if(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50)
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

                                mView.RefreshComplate2();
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
                                mView.RefreshComplate2();
                            }
                        });
            }
        }
    }

    /**
     * Appends the next page of the keyword search. It reads the page number LoadList left in the
     * model, 2 after a first load, and reads the keyword from the view again at call time.
     */
    public void LoadNextPage(int many, final String skipid)
    {
        SCNetSend.SearchGroupFriend(mView.GetKeyword(),null,mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchUserResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {

                    }
                    @Override
                    public void onSuccess(@NonNull SCSearchUserResponse response)
                    {
                        if(response.getSucceed() == true)
                        {
                            // Appends rather than clears, then advances the page: after page 2
                            // succeeds the next call asks for page 3. A failed page leaves the
                            // number as it was, so retrying requests the same page.
                            mModel.getList().addAll(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()));
                            mView.UpdateList2();
                            mModel.setPage(mModel.getPage() + 1);
                            // A short page, fewer than 50 results, gives false; a full page gives
                            // true.
                            if(Optional.fromNullable(response.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50)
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

                            // Failures here go to LoadMoreError rather than a toast, so the view
                            // handles the failed load-more itself.
                            mView.LoadMoreError(response.getMessage());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e)
                    {

                        // Unlike the other handlers, a cancellation here also reports an error,
                        // with its own fixed message.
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

                            mView.LoadMoreError("未知错误");
                        }
                        else
                        {

                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    /**
     * Header entries and their children built by the empty-keyword branches.
     */
    public ArrayList<MultiItemEntity> GetGroupList()
    {
        return mModel.getGroupList();
    }

    /**
     * Flat results of the keyword search, filled by LoadList and extended by LoadNextPage.
     */
    public ArrayList<SCIMUserBean> GetList()
    {
        return mModel.getList();
    }

    /**
     * The selection that Init stored and Submit sends.
     */
    public ArrayList<SCIMUserBean> GetSelectList()
    {
        return mModel.getSelectList();
    }
    /**
     * Only switches the visible list and asks the view to refresh the one that matches the
     * keyword; no request is sent from here.
     */
    public void Refresh()
    {
        if(StringUtils.isEmpty(mView.GetKeyword()))
        {
            mView.ShowSearch(false);
            mView.AutoRefresh1();
        }
        else
        {
            mView.ShowSearch(true);
            mView.AutoRefresh2();
        }

    }
    /**
     * When many is true, posts the selection to the team and returns it to the view only on
     * success; otherwise returns the selection at once with no request.
     */
    public void Submit(boolean many, final String teamid)
    {
        if(many)
        {
            // The screen stays locked during the post and is unlocked in both the success and the
            // error handler, so every outcome releases it.
            mView.LockScreen("正在提交...");
            SCNetSend.AddMemberGroup(teamid,mModel.getSelectList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>()
                    {
                        @Override
                        public void onSubscribe(@NonNull Disposable d)
                        {

                        }
                        @Override
                        public void onSuccess(@NonNull SCBaseResponse response)
                        {
                            if(response.getSucceed() == true)
                            {
                                // The view gets the selection only after the server accepts it; a
                                // refused reply shows its message and keeps the user on this
                                // screen.
                                mView.SelectFriend(mModel.getSelectList());
                            }
                            else
                            {
                                JKToast.Show(response.getMessage(),1);
                            }
                            mView.UnlockScreen();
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
                            mView.UnlockScreen();
                        }
                    });
        }
        else
        {
            // No request is sent on this path; the view gets the current selection directly.
            mView.SelectFriend(mModel.getSelectList());
        }
    }
}
