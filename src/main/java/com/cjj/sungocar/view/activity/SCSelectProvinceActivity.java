/*
 * Loads the province list into a model that survives rebuilds and marks the province passed in as
 * ProvinceID. An SCSelectProvinceEvent opens SCSelectCityActivity for a result. The current city
 * and district IDs go with it only when the tapped province equals the one passed in, so picking
 * another province starts with nothing preselected. Only RESULT_OK for that request is passed back
 * unchanged and closes this screen. EventBus registration follows InitData and ends in onDestroy.
 */
package com.cjj.sungocar.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCProvinceAdapter;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.data.event.SCSelectProvinceEvent;
import com.cjj.sungocar.data.model.SCSelectProvinceModel;
import com.cjj.sungocar.data.response.SCGetProvincesResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 选择省份: 点选省份后进入城市、区县选择, 选完的结果(ProvinceID、CityID、DistrictID、Address)原样返回调用方
 */
public class SCSelectProvinceActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKRecyclerView jkrvList;

    private SCProvinceAdapter scpaAdapter;
    private SCSelectProvinceModel mModel;

    /**
     * 当前的省、市、区(可为null), 用于标出当前选择
     */
    private Integer nProvinceID;
    private Integer nCityID;
    private Integer nDistrictID;

    /**
     * Tags the city launch so onActivityResult can ignore results for other requests.
     */
    private final int ACTIVITYRESULT_SELECTREGION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectprovinceactivity);

        // A missing extra gives null, and UpdateSelect then marks nothing.
        nProvinceID = (Integer) getIntent().getSerializableExtra("ProvinceID");
        nCityID = (Integer) getIntent().getSerializableExtra("CityID");
        nDistrictID = (Integer) getIntent().getSerializableExtra("DistrictID");

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);

        // InitData receives the bundle because both restoring the model and deciding whether to
        // fetch depend on it.
        InitData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the fetched provinces lets a rebuild skip LoadData.
        outState.putParcelable("Backup", mModel);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void InitData(Bundle savedInstanceState) {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 重建时用保存的列表, 不再请求
        if (savedInstanceState != null && savedInstanceState.getParcelable("Backup") != null) {
            mModel = savedInstanceState.getParcelable("Backup");
        } else {
            mModel = new SCSelectProvinceModel();
        }

        // The adapter keeps the model's list object. LoadData fills that same list in place, so no
        // new adapter is needed.
        scpaAdapter = new SCProvinceAdapter(mModel.getProvinces());
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(scpaAdapter);

        // A fresh start fetches from the network. A rebuild only re-marks the initially passed
        // province on the restored list.
        if (savedInstanceState == null) {
            LoadData();
        } else {
            UpdateSelect(nProvinceID);
        }
    }

    /**
     * 加载省份列表
     */
    void LoadData() {
        // Both callbacks call UnlockScreen first, so the lock ends on either outcome.
        LockScreen("正在加载...");
        SCNetSend.GetProvinces().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetProvincesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetProvincesResponse response) {
                UnlockScreen();
                // A null success flag counts as failure instead of being unboxed.
                if (response.getSucceed() != null && response.getSucceed()) {
                    // Clearing first makes a reload replace rather than append. A null list from
                    // the server leaves it empty.
                    mModel.getProvinces().clear();
                    if (response.getProvinces() != null) {
                        mModel.getProvinces().addAll(response.getProvinces());
                    }
                    // Marking must come after the list is filled, because UpdateSelect searches
                    // it.
                    UpdateSelect(nProvinceID);
                } else {
                    JKToast.Show(response.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                UnlockScreen();
                // Network-level errors share one message, a cancellation shows nothing, and
                // anything else shows the data message.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                    // 取消的请求不提示
                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * 标出指定ID的省份并刷新列表
     */
    void UpdateSelect(Integer nID) {
        // A null ID marks nothing, and the current mark in the adapter stays. The loop does not
        // stop at the first match, so if IDs repeat the last match wins: ID 5 at indexes 2 and 7
        // marks 7.
        if (nID != null) {
            for (int nIndex = 0; nIndex < mModel.getProvinces().size(); nIndex++) {
                if (nID.equals(mModel.getProvinces().get(nIndex).getProvinceID())) {
                    scpaAdapter.UpdateSelect(nIndex);
                }
            }
        }
        // Always runs, so the list is redrawn after LoadData even when no ID was passed in.
        scpaAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectProvinceEvent event) {
        SCProvinceBean scpbData = event.getScpbData();
        // Events without a province are ignored.
        if (scpbData == null) {
            return;
        }
        // The tapped province is marked before leaving, so it still shows marked if the user comes
        // back from the city screen without choosing.
        UpdateSelect(scpbData.getProvinceID());

        // 同一省份时带上当前城市、区县
        Intent intent = new Intent();
        intent.putExtra("Province", scpbData);
        // For example, with ProvinceID 3 and CityID 30 passed in, tapping province 3 sends CityID
        // 30 and the district. Tapping province 4 sends neither, and the city screen reads null.
        if (scpbData.getProvinceID() != null && scpbData.getProvinceID().equals(nProvinceID)) {
            intent.putExtra("CityID", nCityID);
            intent.putExtra("DistrictID", nDistrictID);
        }
        StartActivityForResult(SCSelectCityActivity.class, intent, ACTIVITYRESULT_SELECTREGION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 区县选完后把结果交回调用方; 取消时留在本页重新选择
        if (requestCode == ACTIVITYRESULT_SELECTREGION && resultCode == Activity.RESULT_OK) {
            // The child's Intent is returned as is, so the caller reads whatever keys the later
            // steps put in it.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
