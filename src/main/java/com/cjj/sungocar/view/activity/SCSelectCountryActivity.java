/*
 * Builds a vertical list backed by a_sccbList, fetches the countries once at creation, and closes
 * when an SCCountryBean arrives on EventBus. The adapter holds the same list object, so LoadData
 * refills it in place and calls notifyDataSetChanged instead of swapping lists. EventBus
 * registration follows InitData and is undone in onDestroy.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCCountryAdapter;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.data.response.SCGetCountriesResponse;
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
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 选择国家: 点选后SCCountryAdapter把SCCountryBean发到EventBus, 打开本页的资料页收到后填入国家, 本页关闭
 */
public class SCSelectCountryActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKRecyclerView jkrvList;

    private SCCountryAdapter sccaAdapter;
    /**
     * Shared by reference with sccaAdapter. It must be changed in place, not reassigned, or the
     * adapter would keep showing the old list.
     */
    private ArrayList<SCCountryBean> a_sccbList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectcountryactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        InitData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sccaAdapter = new SCCountryAdapter(a_sccbList);
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sccaAdapter);

        LoadData();
    }

    /**
     * 加载国家列表
     */
    void LoadData() {
        // Both onSuccess and onError call UnlockScreen first, so the lock set here is lifted on
        // either outcome.
        LockScreen("正在加载...");
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // because they touch the adapter and show toasts.
        SCNetSend.GetCountries().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetCountriesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetCountriesResponse response) {
                UnlockScreen();
                // getSucceed is a Boolean. The null check treats a missing flag as failure instead
                // of unboxing null.
                if (response.getSucceed() != null && response.getSucceed()) {
                    // Clearing first makes a reload replace the list rather than append to it. A
                    // null country list leaves it empty.
                    a_sccbList.clear();
                    if (response.getCountries() != null) {
                        a_sccbList.addAll(response.getCountries());
                    }
                    sccaAdapter.notifyDataSetChanged();
                } else {
                    JKToast.Show(response.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                UnlockScreen();
                // An HttpException (non-2xx reply) and an UnknownHostException (host not
                // resolvable) both show the network message. A cancellation shows nothing, and any
                // other error shows the data message.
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
     * 选中国家后关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean event) {
        // Any SCCountryBean posted while this screen is registered closes it. The chosen value
        // itself is consumed by another subscriber.
        finish();
    }
}
