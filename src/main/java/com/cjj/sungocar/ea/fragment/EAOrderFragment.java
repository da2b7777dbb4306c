/*
 * Shows reimbursements in a refreshable list. onCreateView wires pull-to-refresh to getData.
 * onActivityCreated builds the adapter, starts an automatic refresh and registers on EventBus.
 * getData sends a Reimbursements request using FirstCategoryId and isAdmin, then replaces the
 * adapter contents. Both fields are read each time a request is sent, so setAdmin and
 * setFirstCategoryId must be called before the first refresh to affect it.
 */
package com.cjj.sungocar.ea.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.adapter.EAOrderAdapter;
import com.cjj.sungocar.ea.bean.ReimbursementBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAReimbursementsResponse;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 报销单列表(EATabFragment的一页): 按一级类别列出报销单, 类别为null时列出全部; 管理员看有权限审核的报销单。
 * 下拉刷新, 收到任何SCBaseResponse(审核、支付、删除、保存报销单后发出)时重新加载
 */
public class EAOrderFragment extends SCBaseFragment {

    JKRecyclerView list;
    JKRefresh jkrRefresh;
    EAOrderAdapter eaOrderAdapter;
    /**
     * The most recent request; each getData call overwrites it.
     */
    Call call;

    boolean isAdmin;
    /**
     * 一级类别ID, null为全部
     */
    String FirstCategoryId;

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        FirstCategoryId = firstCategoryId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_set_order, null);

        list = (JKRecyclerView) view.findViewById(R.id.list);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs list and jkrRefresh, so it relies on onCreateView having already run.
        initData();
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // onActivityCreated running again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in onDestroy, so events can still arrive while the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; any SCBaseResponse posted anywhere triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse mBean) {
        // list is null before onCreateView has run, so events that arrive earlier are ignored.
        if (mBean == null || list == null) return;
        getData();
    }

    private void initData() {
        eaOrderAdapter = new EAOrderAdapter(new ArrayList<ReimbursementBean.Reimbursement>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3)
                        .size(2)
                        .build());
        list.setAdapter(eaOrderAdapter);
        // 经刷新监听走getData
        jkrRefresh.autoRefresh();
    }

    private void getData() {
        // Only the category and admin flag are sent as filters; a null FirstCategoryId asks for
        // all categories.
        call = EANetSend.Reimbursements(null, null, null, FirstCategoryId, null, isAdmin);
        call.enqueue(new BaseCallBack<EAReimbursementsResponse>() {
            @Override
            public void setData(EAReimbursementsResponse data) {
                // The list may come at the top level or nested under result; the top level is
                // tried first, and if both are null an empty list clears the adapter instead of
                // passing it null.
                ArrayList<ReimbursementBean.Reimbursement> a_rList = data.getReimbursements();
                if (a_rList == null && data.getResult() != null) {
                    a_rList = data.getResult().getResult();
                }
                eaOrderAdapter.Update(a_rList != null ? a_rList : new ArrayList<ReimbursementBean.Reimbursement>());
            }

            @Override
            public void onFinally() {
                super.onFinally();
                if (jkrRefresh != null) {
                    jkrRefresh.finishRefresh();
                }
            }
        });
    }
}
