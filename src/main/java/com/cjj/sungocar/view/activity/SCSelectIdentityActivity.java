/*
 * Lists identities in a pull-to-refresh list backed by SCSelectIdentityModel, which is saved with
 * the instance state so a rebuild shows the saved list without a request. LoadList fetches the
 * groups and marks the one whose id matches SCAccountManager's current identity ID. Three EventBus
 * subscribers react to adapter events. Choosing an identity stores its id, name, member number and
 * head image in SCAccountManager and opens SCHomeActivity. The other two open the user centre or
 * the password screen. The model must be restored before InitData, because the adapter is built
 * from its list.
 */
package com.cjj.sungocar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCIdentityAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCGotoUserCenterEvent;
import com.cjj.sungocar.data.event.SCReplacePasswordEvent;
import com.cjj.sungocar.data.event.SCSelectIdentityEvent;
import com.cjj.sungocar.data.model.SCSelectIdentityModel;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.common.base.Optional;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * 选择身份: 本人或所在公司, 选中后作为当前身份(CertificateId)进入首页
 */
public class SCSelectIdentityActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;

    private SCIdentityAdapter scidAdapter;
    /**
     * Replaced as a whole when state is restored, so anything holding its list must be created
     * after that.
     */
    private SCSelectIdentityModel mModel = new SCSelectIdentityModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectidentityactivity);
        // This runs before InitData. If the order were reversed, the adapter would be bound to the
        // list of the empty new model instead of the restored one.
        if (savedInstanceState != null && savedInstanceState.getParcelable("Backup") != null) {
            mModel = savedInstanceState.getParcelable("Backup");
        }

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkrRefresh = (JKRefresh) findViewById(R.id.jkrRefresh);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);

        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fetched list and the selected index together, so a rotation keeps both.
        outState.putParcelable("Backup", mModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

        // The adapter gets the model's list now. LoadList later calls both mModel.setList and
        // scidAdapter.Update with the same new list to keep them in step.
        scidAdapter = new SCIdentityAdapter(mModel.getList());
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffe0e0e3)
                .size(2)
                .build());
        jkrvList.setAdapter(scidAdapter);

        // Only pull-down refresh is used, and load-more is turned off.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LoadList();
            }
        });

        // An empty list means nothing was restored, or the last fetch returned nothing.
        // autoRefresh then triggers onRefresh and so LoadList. Otherwise the restored selection is
        // reapplied with no request.
        if (mModel.getList().size() == 0) {
            jkrRefresh.autoRefresh();
        } else {
            scidAdapter.UpdateSelect(mModel.getSelect());
            scidAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取身份列表(本人 + 公司)
     */
    void LoadList() {
        SCNetSend.GetIdentity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse response) {
                        if (response.getSucceed()) {
                            // A null result becomes an empty list, so the loop and the model never
                            // see null.
                            ArrayList<SCGroupBean> list = Optional.fromNullable(response.getResult()).or(new ArrayList<SCGroupBean>());
                            // 标出当前身份
                            int nSelect = -1;
                            for (int i = 0; i < list.size(); i++) {
                                // Entries with a null id are skipped. The break keeps the first
                                // match. For example, with three groups where only the third
                                // matches, nSelect is 2, and with no match it stays -1, so nothing
                                // is marked.
                                if (list.get(i).getId() != null && list.get(i).getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    nSelect = i;
                                    break;
                                }
                            }
                            // The model is updated before the adapter, so saved state and the
                            // screen show the same list and selection.
                            mModel.setList(list);
                            mModel.setSelect(nSelect);
                            scidAdapter.UpdateSelect(nSelect);
                            scidAdapter.Update(list);
                        } else {
                            JKToast.Show(response.getMessage(), 1);
                        }
                        // finishRefresh runs on success, on a failed reply and in onError, so the
                        // pull indicator always stops.
                        jkrRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        jkrRefresh.finishRefresh();
                        // Network-level errors share one message, a cancellation is silent, and
                        // anything else shows the data message.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * 选中身份
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectIdentityEvent event) {
        // Drops indexes outside the current list, for example -1 or an index left over after a
        // refresh shrank the list.
        if (event.getSelect() < 0 || event.getSelect() >= mModel.getList().size()) return;

        SCGroupBean groupBean = mModel.getList().get(event.getSelect());
        // The enterprise head image is preferred when enterprise info exists; otherwise the group
        // head image is used. Either may be null.
        String tHeadImg = groupBean.getEnterpriseInfo() != null ? groupBean.getEnterpriseInfo().getHeadImgUrl() : groupBean.getGroupHeadImg();

        SCAccountManager.GetInstance().SelectIdentityID(groupBean.getId());
        SCAccountManager.GetInstance().SelectIdentityName(groupBean.getGroupName());
        SCAccountManager.GetInstance().saveMemberNo(groupBean.getNumberString());
        // The static headimg turns null into "", while SelectIdentityHeadImg below gets the raw
        // value, which may be null.
        SCAccountManager.headimg = tHeadImg == null ? "" : tHeadImg;
        SCAccountManager.GetInstance().SelectIdentityHeadImg(tHeadImg);

        Intent intent = new Intent();
        // Because of the replacement above, the "HeadImage" extra is never null.
        intent.putExtra("HeadImage", SCAccountManager.headimg);
        StartActivity(SCHomeActivity.class, intent);
        // Finishing means back from the home screen does not return to this list.
        finish();
    }

    /**
     * 身份详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGotoUserCenterEvent event) {
        // Events without data are ignored, so the user centre is never opened without its "Data"
        // extra.
        if (event.getData() == null) return;

        Intent intent = new Intent();
        intent.putExtra("Data", event.getData());
        StartActivity(SCUserCenterActivity.class, intent);
    }

    /**
     * 修改密码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCReplacePasswordEvent event) {
        StartActivity(SCForgotActivity.class);
    }
}
