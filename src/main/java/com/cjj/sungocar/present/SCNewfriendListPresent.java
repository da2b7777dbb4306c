/*
 * Drives the new-friend application screen: it fetches applications matching the view's keyword
 * from SCNetSend in pages, keeps them in an SCNewfriendListModel, and tells the INewfriendListView
 * when to redraw, stop refreshing or toggle load-more. Each request is subscribed on the io
 * scheduler and observed on the Android main thread, so the callbacks update the model and view
 * there. LoadList resets the list and page, and LoadNextPage relies on the page that a successful
 * LoadList or an earlier LoadNextPage left in the model. Apply and the group branch of ShowFriend
 * lock the screen around their request and unlock it in both the success and error callbacks.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.model.SCNewfriendListModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCGetGroupByIdResponse;
import com.cjj.sungocar.data.response.SCSearchFriendApplyResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.INewfriendListView;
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

public class SCNewfriendListPresent {
    private INewfriendListView mView;
    /**
     * Holds the list and the next page number; it starts as a new model and can be replaced by
     * LoadModel, for example with one that SaveModel returned earlier.
     */
    private SCNewfriendListModel mModel;

    public SCNewfriendListPresent(INewfriendListView view){
        mView = view;
        mModel = new SCNewfriendListModel();
    }

    /**
     * Later loads clear or append to this same list object in place and then call UpdateList.
     */
    public void LoadModel(SCNewfriendListModel model){
        mModel = model;
        mView.SetList(mModel.getList());
    }

    /**
     * Returns the live model reference, so a caller that keeps it sees every later change.
     */
    public SCNewfriendListModel SaveModel(){
        return mModel;
    }

    public void LoadList(){
        // Page 1 is requested directly; the model's page is reset and advanced only in onSuccess.
        // A failed or rejected call leaves the page unchanged, so load-more still asks for the
        // page after the one shown.
        SCNetSend.SearchNewFriend(mView.GetKeyword(),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchFriendApplyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchFriendApplyResponse scBaseResponse) {
                        if(scBaseResponse.getSucceed()){
                            // Clearing before adding makes a refresh replace the list rather than
                            // extend it.
                            mModel.getList().clear();
                            mModel.setPage(1);
                            // Optional.fromNullable(...).or(empty list) turns a null result into
                            // an empty page, so addAll never receives null.
                            mModel.getList().addAll(Optional.fromNullable(scBaseResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()));
                            mView.UpdateList();
                            // The page now points past the page just shown: after a first load it
                            // is 2, which LoadNextPage requests next.
                            mModel.setPage(mModel.getPage() + 1);
                            // A full page of 50 leaves load-more on, and fewer (including null)
                            // turns it off. For example, 50 items gives true and 12 gives false;
                            // exactly 50 on the last page keeps it on until the next call returns
                            // fewer.
                            if(Optional.fromNullable(scBaseResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()).size() < 50){
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            // A rejected search keeps the current list and page and only shows the
                            // server message.
                            JKToast.Show(scBaseResponse.getMessage(),1);
                        }
                        // Runs on both branches, so the refresh state ends whether or not the
                        // server accepted the call.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP status errors and unresolved hosts share the network-error text, a
                        // cancellation shows nothing, and any other throwable gets the data-error
                        // text.
                        if(e instanceof HttpException){
                            JKToast.Show("网络异常",1);
                        }else if( e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException){

                        }else{
                            JKToast.Show("数据异常",1);
                        }
                        // Also reached for cancellation, so the refresh state ends after every
                        // error type.
                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * Appends the page stored in the model. As in LoadList, a null result is treated as an empty
     * page, which switches load-more off. Errors are routed to
     * LoadMoreError so the footer can offer a retry, instead of showing a toast.
     */
    public void LoadNextPage() {
        // Requests the stored page rather than a fixed value, so it depends on an earlier success
        // having advanced it.
        SCNetSend.SearchNewFriend(mView.GetKeyword(),mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchFriendApplyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchFriendApplyResponse scBaseResponse) {
                        if(scBaseResponse.getSucceed()){
                            // Appends without clearing, so earlier pages stay ahead of these
                            // results.
                            mModel.getList().addAll(Optional.fromNullable(scBaseResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()));
                            mView.UpdateList();
                            // The page is advanced only here, so after LoadMoreError a retry
                            // requests the same page.
                            mModel.setPage(mModel.getPage() + 1);
                            if(Optional.fromNullable(scBaseResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()).size() < 50){
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            mView.LoadMoreError(scBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e instanceof HttpException){
                            mView.LoadMoreError("网络异常");
                        }else if( e instanceof UnknownHostException){
                            mView.LoadMoreError("网络异常");
                        }else if(e instanceof CancellationException){
                            // Unlike LoadList, a cancellation is passed to the view with the
                            // unknown-error text instead of being ignored.
                            mView.LoadMoreError("未知错误");
                        }else{
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCFriendApplyBean> GetList(){
        // Returns the model's own list, so changes made by the caller affect what later loads
        // clear or append to.
        return mModel.getList();
    }

    public void Refresh() {
        // Delegates to the view; this presenter sends no request here.
        mView.AutoRefresh();
    }

    /**
     * b is passed straight to ProcessApply along with the application id. The list is not edited
     * locally; on success, Refresh asks the view to reload.
     */
    public void Apply(SCFriendApplyBean item, boolean b) {
        mView.LockScreen("正在处理...");
        SCNetSend.ProcessApply(b,item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse scBaseResponse) {
                        // Unlocked before any toast, so the screen is released on both the
                        // accepted and the rejected path.
                        mView.UnlockScreen();
                        if(scBaseResponse.getSucceed()){
                            JKToast.Show("处理成功",1);
                            Refresh();
                        }else{
                            JKToast.Show(scBaseResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.UnlockScreen();
                        if(e instanceof HttpException){
                            JKToast.Show("网络异常",1);
                        }else if( e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException){

                        }else{
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
    }

    public void AddFriend() {
        mView.AddFriend();
    }

    /**
     * Type 1 entries are looked up as groups and routed by their details; every other type opens
     * the friend view directly with the same id.
     */
    public void ShowFriend(final SCIMUserBean scfbData) {
        if(scfbData.getType() == 1) {
            mView.LockScreen("正在获取公司信息...");
            SCNetSend.GetTargetGroupInfo(scfbData.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCGetGroupByIdResponse scGetGroupByIdResponse) {
                            // A managed relation picks an Edit screen and otherwise a Show screen.
                            // Within each, group type 2 takes precedence over the part flag, and a
                            // group that is neither opens the plain group screen. For example,
                            // managed with type 2 opens EditPublicGroup even when part is true.
                            if(scGetGroupByIdResponse.getSucceed()){
                                // If the call succeeds but carries no result, no screen opens, and
                                // the lock is still released below.
                                if(scGetGroupByIdResponse.getResult() != null){
                                    if(scGetGroupByIdResponse.getResult().getRelation().getManaged()){
                                        if(scGetGroupByIdResponse.getResult().getGroupType() == 2){
                                            mView.EditPublicGroup(scfbData.getId());
                                        }else if(scGetGroupByIdResponse.getResult().getPart()){
                                            mView.EditChildGroup(scfbData.getId());
                                        }else{
                                            mView.EditGroup(scfbData.getId());
                                        }
                                    }else{
                                        if(scGetGroupByIdResponse.getResult().getGroupType() == 2){
                                            mView.ShowPublicGroup(scfbData.getId());
                                        }else if(scGetGroupByIdResponse.getResult().getPart()){
                                            mView.ShowChildGroup(scfbData.getId());
                                        }else{
                                            mView.ShowGroup(scfbData.getId());
                                        }
                                    }
                                }
                            }else{
                                JKToast.Show(scGetGroupByIdResponse.getMessage(),1);
                            }
                            // Runs after routing on both the succeed and the fail branch, so the
                            // lock covers the whole lookup.
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.UnlockScreen();
                            if(e instanceof HttpException){
                                JKToast.Show("网络异常",1);
                            }else if( e instanceof UnknownHostException){
                                JKToast.Show("网络异常",1);
                            }else if(e instanceof CancellationException){

                            }else{
                                JKToast.Show("数据异常",1);
                            }
                        }
                    });
        }else{
            // No request is made on this branch, so the screen is never locked.
            mView.ShowFriend(scfbData.getId());
        }
    }
}
