/*
 * Lets the user choose which managed groups contain the member named by the "Id" extra, then sends
 * the changes when sub is tapped. A refresh fetches the groups, keeps those with member ids in
 * list, and records in oldlist, at the same index, whether tID was already a member; each bean's
 * showChild starts equal to that value. On submit, every index whose adapter showChild differs
 * from oldlist has tID added or removed and gets its own EditGroup request. The screen then
 * finishes without waiting for those requests. An SCUpdateInviteEvent only redraws the adapter.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCInviteAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCUpdateInviteEvent;
import com.cjj.sungocar.data.response.SCEditGroup2Response;
import com.cjj.sungocar.data.response.SCMyGroupsResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCInviteActivity extends SCBaseActivity {
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;
    JKToolBar jktbToolBar;
    SCInviteAdapter scInviteAdapter;
    /**
     * Groups shown in the list, index-aligned with oldlist; only the refresh callback refills
     * either of them.
     */
    ArrayList<SCGroupBean> list;
    /**
     * Whether tID was in each group at load time, compared with the adapter's rows on submit.
     */
    ArrayList<Boolean> oldlist;

    /**
     * When this is null, InitData returns at once and the toolbar, submit button and list are
     * never wired.
     */
    public String tID;
    JKTextView sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);


        tID = getIntent().getStringExtra("Id");

        jkrRefresh = (JKRefresh) findViewById(R.id.jkrRefresh);
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        sub = (JKTextView) findViewById(R.id.sub);

        InitData();
    }

    /**
     * Only redraws the rows already held; nothing is fetched from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateInviteEvent event) {
        if (scInviteAdapter!=null) {
            scInviteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void InitData() {
        if (tID == null) return;
        list = new ArrayList<>();
        oldlist = new ArrayList<>();

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing loaded or an empty adapter there is nothing to compare, so the
                // screen simply closes.
                if (list == null || list.size() == 0 || scInviteAdapter.getItemCount() == 0) {
                    finish();
                    return;
                }
                // Index i of oldlist is matched with row i of the adapter. This only lines up
                // while the adapter's rows stay in list's order.
                for (int i = 0; i < oldlist.size(); i++) {
                    // Because && binds tighter than ||, this is true only when the stored and
                    // current values differ. For example, oldlist true with showChild false means
                    // tID was unticked and is removed below; equal values send nothing.
                    if (oldlist.get(i) && !scInviteAdapter.getA_scpfbList().get(i).isShowChild() || !oldlist.get(i) && scInviteAdapter.getA_scpfbList().get(i).isShowChild()) {
                        // A final copy is needed inside the anonymous observer; it tags the toasts
                        // with the row index.
                        final int finalI = i;
                        if (oldlist.get(i)) {
                            // The bean's member ids are changed in place before sending, and
                            // onError does not undo the change.
                            list.get(i).getMemberIds().remove(tID);
                        } else {
                            list.get(i).getMemberIds().add(tID);
                        }
                        // One request per changed group, each subscribed on the io scheduler; none
                        // is awaited before finish below.
                        SCNetSend.EditGroup(list.get(i)).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCEditGroup2Response>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCEditGroup2Response response) {
                                        // A null Succeed counts as failure. The toast appends the
                                        // row index, so a failure on the third group ends in "_2".
                                        if (response != null && (response.getSucceed() == null || !response.getSucceed())) {
                                            JKToast.Show(response.getMessage() + "_" + finalI, 0);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        JKToast.Show(e.toString() + "_" + finalI, 0);

                                    }
                                });
                    }

                }
                // Runs right after the requests are subscribed, so their outcome only shows up as
                // toasts after the screen closes.
                finish();
            }        });

        // Starts empty, so until the first refresh succeeds, tapping sub just closes the screen.
        scInviteAdapter = new SCInviteAdapter(new ArrayList<>());
        jkrvList.setLayoutManager(new LinearLayoutManager(SCBaseActivity.getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scInviteAdapter);


        // Load-more is turned off and onLoadmore below does nothing; only refresh fills the list.
        jkrRefresh.setLoadmoreFinished(true);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The lists are refilled on the main thread, as the adapter holds list itself.
                SCNetSend.MyManagedGroups()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(new Consumer<SCMyGroupsResponse>() {
                            @Override
                            public void accept(SCMyGroupsResponse scMyBatteryResponse) throws Exception {
                                // Runs before the subscriber's onSuccess, on the main thread. Only
                                // a successful, non-empty result clears and refills the two lists,
                                // so a failure keeps the previous data.
                                if (scMyBatteryResponse != null && scMyBatteryResponse.getSucceed() != null && scMyBatteryResponse.getSucceed()) {
                                    if (scMyBatteryResponse.getResult() != null && scMyBatteryResponse.getResult().size() > 0) {
                                        list.clear();
                                        oldlist.clear();
                                        for (SCGroupBean groupBeanBean : scMyBatteryResponse.getResult()) {
                                            // Groups with null or empty member ids are dropped
                                            // from both lists, which keeps them index-aligned. For
                                            // example, A (contains tID), B (no ids) and C (lacks
                                            // tID) give list [A, C] and oldlist [true, false].
                                            if (groupBeanBean != null && groupBeanBean.getMemberIds() != null && groupBeanBean.getMemberIds().size() > 0) {
                                                if (groupBeanBean.getMemberIds().contains(tID)){
                                                    groupBeanBean.setShowChild(true);
                                                    oldlist.add(true);
                                                }else {
                                                    groupBeanBean.setShowChild(false);
                                                    oldlist.add(false);

                                                }
                                                list.add(groupBeanBean);
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCMyGroupsResponse scMyGroupsResponse) {
                                if (scMyGroupsResponse != null) {
                                    if (scMyGroupsResponse.getSucceed() != null && scMyGroupsResponse.getSucceed()) {
                                        // An empty result leaves the adapter showing its previous
                                        // rows. doOnSuccess also leaves list unchanged in that
                                        // case.
                                        if (scMyGroupsResponse.getResult() != null && scMyGroupsResponse.getResult().size() > 0) {
                                            scInviteAdapter.Update(list);
                                        }
                                    } else {
                                        JKToast.Show(scMyGroupsResponse.getMessage(), 1);
                                    }
                                }
                                // Reached on every success path, including a null response;
                                // onError ends the refresh as well.
                                jkrRefresh.finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                jkrRefresh.finishRefresh();
                                JKToast.Show(e.toString(), 1);
                            }
                        });
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

        });
        // Starts the first refresh, which runs onRefresh above to load the groups.
        jkrRefresh.autoRefresh();

    }

}
