/*
 * Loads the cities of one province from the server into the model's list and marks the selected
 * one in the view. LoadData refills the list behind GetAdapterData and then refreshes the view's
 * list; SelectItem highlights a city and hands it to the view. The request locks the screen and
 * unlocks it in both callbacks, which run on the Android main thread.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.data.model.SCSelectCityModel;
import com.cjj.sungocar.data.response.SCGetCitysResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.ISelectCityView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectCityPresent {
    private SCSelectCityModel mModel;
    private ISelectCityView mView;

    public SCSelectCityPresent(ISelectCityView view) {
        mView = view;
        this.mModel = new SCSelectCityModel();
    }

    public void LoadModel(SCSelectCityModel model) {
        this.mModel = model;
        this.mView.SetProvince(model.getProvince());
        this.mView.UpdateList();
    }

    public SCSelectCityModel SaveModel() {
        mModel.setProvince(mView.GetProvince());
        return mModel;
    }

    /**
     * LoadData refills the model's list through getCitys with clear and addAll rather than
     * replacing it. If the adapter holds the list returned here, it sees the new cities when
     * UpdateList runs.
     */
    public ArrayList<SCCityBean> GetAdapterData() {
        return mModel.getCitys();
    }

    /**
     * The province name is shown before the request, so it stays on screen even if loading fails.
     * nCurrentCityID may be null, in which case nothing is preselected.
     */
    public void LoadData(SCProvinceBean stProvince, Integer nCurrentCityID) {
        mView.SetProvince(stProvince.getProvinceName());
        mView.LockScreen("正在加载...");
        SCNetSend.GetCitys(stProvince.getProvinceID()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetCitysResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetCitysResponse scGetCitysResponse) {
                if(scGetCitysResponse.getSucceed()){
                    mModel.getCitys().clear();
                    mModel.getCitys().addAll(scGetCitysResponse.getCitys());

                    // IDs are compared with intValue because == on two Integer objects compares
                    // references, which can fail for two boxed 200s. Every matching index is
                    // passed to UpdateSelect, with no early exit.
                    if(nCurrentCityID != null) {
                        for (int nIndex = 0; nIndex < mModel.getCitys().size(); nIndex++) {
                            if (mModel.getCitys().get(nIndex).getCityID().intValue() == nCurrentCityID.intValue()) {
                                mView.UpdateSelect(nIndex);
                            }
                        }
                    }
                    mView.UpdateList();
                }else {
                    JKToast.Show(scGetCitysResponse.getMessage(), 1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                    // cancelled requests are ignored silently
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Highlights each entry with the same ID, then passes the given city to the view even if no
     * entry matched. Unlike the district picker, the choice is not stored in the model.
     */
    public void SelectItem(SCCityBean selectData) {
        for(int nIndex = 0; nIndex < mModel.getCitys().size(); nIndex++){
            if(mModel.getCitys().get(nIndex).getCityID().intValue() == selectData.getCityID().intValue()){
                mView.UpdateSelect(nIndex);
            }
        }
        mView.SelectCity(selectData);
    }
}
