/*
 * Loads a list of shops page by page, 50 per page, into the model and shows it in the view.
 * LoadList replaces the list and resets paging, and LoadNextPage appends the page stored in the
 * model. The view keeps the model across restarts through SaveModel and LoadModel, reads the rows
 * through GetList, and GotoLocation forwards a chosen shop to the view.
 */
package com.cjj.sungocar.present;

import android.support.annotation.NonNull;

import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.data.model.SCGuideModel;
import com.cjj.sungocar.data.response.SCGetShopsResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.IGuideView;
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

public class SCGuidePresent {

    private IGuideView mView;
    /**
     * Holds the shop list and the next page number. LoadModel replaces the whole object.
     */
    private SCGuideModel mModel;

    public SCGuidePresent(IGuideView view){
        mView = view;
        mModel = new SCGuideModel();
    }

    /**
     * Only swaps in the saved model. Nothing is sent to the view here, so the view reads the list
     * through GetList.
     */
    public void LoadModel(SCGuideModel model){
        mModel = model;
    }

    public SCGuideModel SaveModel(){
        return mModel;
    }

    /**
     * Requests page 1; only on success are the page reset and the list replaced. A null result
     * counts as empty, and a short page (under 50) turns off load-more.
     */
    public void LoadList(){
        SCNetSend.GetShops(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetShopsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull SCGetShopsResponse value) {
                        if(value.getSucceed() == true){
                            mModel.getList().clear();
                            mModel.setPage(1);
                            mModel.getList().addAll(Optional.fromNullable(value.getResult()).or(new ArrayList<SCShopBean>()));
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            // For example, 50 shops keep load-more on, and 12 turn it off.
                            if(Optional.fromNullable(value.getResult()).or(new ArrayList<SCShopBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            JKToast.Show(value.getMessage(),1);
                        }
                        // Runs after both branches, so the refresh ends whether or not the server
                        // reported success.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A cancellation ends the refresh without a toast. HTTP errors and failed
                        // host lookups share the network message.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof UnknownHostException){
                            JKToast.Show("网络异常",1);
                        }else if(e instanceof CancellationException) {
                        }else{
                            JKToast.Show("数据异常",1);
                        }
                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * Appends the page held in the model. The page advances only on success, so a retry asks for
     * the same page again. Like LoadList, a null result counts as empty.
     */
    public void LoadNextPage(){
        SCNetSend.GetShops(mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetShopsResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull SCGetShopsResponse value) {
                        if(value.getSucceed() == true){
                            mModel.getList().addAll(Optional.fromNullable(value.getResult()).or(new ArrayList<SCShopBean>()));
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage()+1);
                            if(Optional.fromNullable(value.getResult()).or(new ArrayList<SCShopBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            }else{
                                mView.LoadMoreComplete(true);
                            }
                        }else{
                            mView.LoadMoreError(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            mView.LoadMoreError("网络异常");
                        }else if(e instanceof UnknownHostException){
                            mView.LoadMoreError("网络异常");
                        }else if(e instanceof CancellationException) {
                            // Here a cancellation is reported as an unknown error, so the view
                            // always gets a load-more outcome.
                            mView.LoadMoreError("未知错误");
                        }else{
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    /**
     * Returns the model's live list, so the view sees the changes from later loads.
     */
    public ArrayList<SCShopBean> GetList(){
        return mModel.getList();
    }

    public void Refresh(){
        mView.AutoRefresh();
    }

    public void GotoLocation(SCShopBean shopBean){
        mView.GoLocation(shopBean);
    }
}
