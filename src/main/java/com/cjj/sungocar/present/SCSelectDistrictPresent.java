/*
 * Loads the districts of one city into the model's list, tracks the selected district in the model
 * and submits it through the view. LoadData and SelectItem both highlight entries whose ID matches
 * and store that match as the selection; Submit sends whatever selection the model holds. The
 * request locks the screen and unlocks it in both callbacks, which run on the Android main thread.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.cjj.sungocar.data.model.SCSelectDistrictModel;
import com.cjj.sungocar.data.response.SCGetDistrictsResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.ui.ISelectDistrictView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectDistrictPresent {
    private SCSelectDistrictModel mModel;
    private ISelectDistrictView mView;

    public SCSelectDistrictPresent(ISelectDistrictView view) {
        mView = view;
        this.mModel = new SCSelectDistrictModel();
    }

    public void LoadModel(SCSelectDistrictModel model) {
        this.mModel = model;
        this.mView.SetCity(model.getCity());
        this.mView.UpdateList();
    }

    public SCSelectDistrictModel SaveModel() {
        mModel.setCity(mView.GetCity());
        return mModel;
    }

    public ArrayList<SCDistrictBean> GetAdapterData() {
        return mModel.getDistricts();
    }

    /**
     * The city name is shown before the request. nCurrentDistrict may be null, in which case
     * nothing is preselected.
     */
    public void LoadData(SCCityBean stCity, Integer nCurrentDistrict) {
        mView.SetCity(stCity.getCityName());
        mView.LockScreen("正在加载...");
        SCNetSend.GetDistricts(stCity.getCityID()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetDistrictsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetDistrictsResponse response) {
                if (response.getSucceed()) {
                    mModel.getDistricts().clear();
                    mModel.getDistricts().addAll(response.getDistricts());

                    // intValue avoids comparing boxed Integers by reference. With duplicate IDs,
                    // each match is highlighted and the last one becomes the selection; with no
                    // match, the selection stored earlier is left as it was.
                    if (nCurrentDistrict != null) {
                        for (int nIndex = 0; nIndex < mModel.getDistricts().size(); nIndex++) {
                            if (mModel.getDistricts().get(nIndex).getDistrictID().intValue() == nCurrentDistrict.intValue()) {
                                mView.UpdateSelect(nIndex);
                                mModel.setSelectData(mModel.getDistricts().get(nIndex));
                            }
                        }
                    }
                    mView.UpdateList();
                } else {
                    JKToast.Show(response.getMessage(), 1);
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
     * Works only on the loaded list. An ID absent from it highlights nothing and leaves the
     * selection unchanged, so the argument itself is never stored.
     */
    public void SelectItem(SCDistrictBean stDistrict) {
        for (int i = 0; i < mModel.getDistricts().size(); i++) {
            if (mModel.getDistricts().get(i).getDistrictID().intValue() == stDistrict.getDistrictID().intValue()) {
                mView.UpdateSelect(i);
                mModel.setSelectData(mModel.getDistricts().get(i));
            }
        }
    }

    /**
     * If no ID has matched yet, this submits whatever selection LoadModel or the constructor's new
     * model left.
     */
    public void Submit() {
        mView.SubmitDistrict(mModel.getSelectData());
    }
}
