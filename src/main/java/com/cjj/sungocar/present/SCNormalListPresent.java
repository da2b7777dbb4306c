/*
 * Runs the contact list screen: it searches contacts matching the view's keyword page by page
 * through SCNetSend, stores them in an SCNormalListModel, and drives the INormalListView's
 * refresh, load-more and lock states. Network work is subscribed on the io scheduler and observed
 * on the Android main thread. LoadList replaces the list and sets the next page to 2 on success,
 * and LoadNextPage requests that stored page and advances it only when the server accepts the
 * call. AddBlack and Delete lock the screen, send one request for the chosen contact, and on
 * success ask the view to refresh rather than editing the list locally.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.model.SCNormalListModel;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCDelContactResponse;
import com.cjj.sungocar.data.response.SCSearchContactResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.INormalListView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCNormalListPresent {
    private INormalListView mView;
    /**
     * Holds the list and the next page; LoadModel replaces it, and SaveModel and GetList return
     * the same instances.
     */
    private SCNormalListModel mModel;

    public SCNormalListPresent(INormalListView view){
        mView = view;
        mModel = new SCNormalListModel();
    }

    public void LoadModel(SCNormalListModel model){
        // Later loads clear or append to this list in place and then call UpdateList.
        mModel = model;
        mView.SetList(mModel.getList());
    }

    public SCNormalListModel SaveModel(){
        return mModel;
    }

    public void LoadList(){
        // The middle argument is fixed at 1 here and in LoadNextPage; only the last argument, the
        // page number, differs between the two calls.
        SCNetSend.SearchContact(mView.GetKeyword(), 1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scBaseResponse) {
                        if(scBaseResponse.getSucceed()){
                            // Clears the list and resets the page before adding, so a refresh
                            // shows the first page only.
                            mModel.getList().clear();
                            mModel.setPage(1);
                            // A successful response with a null result is treated as an empty page.
                            if(scBaseResponse.getResult() != null){
                                mModel.getList().addAll(scBaseResponse.getResult());
                            }
                            mView.UpdateList();
                            // After a first page, the stored page is 2, which is the page
                            // LoadNextPage asks for.
                            mModel.setPage(mModel.getPage() + 1);
                            // Null is checked first, so size() is never called on it. With 50
                            // items load-more stays on; with 0 to 49 items or null it is switched
                            // off.
                            if(scBaseResponse.getResult() == null || scBaseResponse.getResult().size() < 50){
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            // The list and page stay as they were; only the message is shown.
                            JKToast.Show(scBaseResponse.getMessage(),1);
                        }
                        // Reached on both branches, so the refresh state ends either way.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(e instanceof HttpException){
                            JKToast.Show("网络异常",1);
                        }else if( e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException){

                        }else{
                            JKToast.Show("数据异常",1);
                        }
                        // Also reached for cancellation, which shows no toast but still ends the
                        // refresh.
                        mView.RefreshComplate();
                    }
                });
    }

    public void LoadNextPage() {
        // Uses the stored page rather than 1, so it depends on an earlier successful load having
        // advanced it.
        SCNetSend.SearchContact(mView.GetKeyword(),1,mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scBaseResponse) {
                        if(scBaseResponse.getSucceed()){
                            if(scBaseResponse.getResult() != null){
                                // Appended after earlier pages; nothing is cleared here.
                                mModel.getList().addAll(scBaseResponse.getResult());
                            }
                            mView.UpdateList();
                            // Not advanced when LoadMoreError is reported, so a retry asks for the
                            // same page.
                            mModel.setPage(mModel.getPage() + 1);
                            if(scBaseResponse.getResult() == null || scBaseResponse.getResult().size() < 50){
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            // Failures go to the load-more footer rather than a toast, and
                            // RefreshComplate is not called on this path.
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
                            // A cancellation is reported with the unknown-error text, whereas
                            // LoadList ignores it.
                            mView.LoadMoreError("未知错误");
                        }else{
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCContactBean> GetList(){
        return mModel.getList();
    }

    public void Refresh() {
        mView.AutoRefresh();
    }

    public void AddFriend() {
        mView.AddFriend();
    }

    public void AddBlack(SCContactBean item) {
        mView.LockScreen("正在处理...");
        // Sends the contact's bound user id and its enterprise, not the contact record id that
        // Delete uses.
        SCNetSend.AddBlackContact(item.getBindUserId(),item.getContactEnterprise())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse scBaseResponse) {
                        // Unlocked first, so the screen is released whether the server accepts or
                        // rejects the call.
                        mView.UnlockScreen();
                        if(scBaseResponse.getSucceed()){
                            // The list is not edited locally, so it reflects the change only after
                            // the view's refresh reloads it.
                            Refresh();
                            JKToast.Show("处理成功",1);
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

    public void Delete(SCContactBean item) {
        mView.LockScreen("正在处理...");
        // Identifies the contact by its own id.
        SCNetSend.DeleteContact(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCDelContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCDelContactResponse scBaseResponse) {
                        mView.UnlockScreen();
                        if(scBaseResponse.getSucceed()){
                            // Refresh runs before the toast, and the deleted row stays in the list
                            // until the view's refresh reloads it.
                            Refresh();
                            JKToast.Show("处理成功",1);
                        }else{
                            JKToast.Show(scBaseResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Unlock comes before the error branches, so every error, including
                        // cancellation, releases the screen.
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
}
