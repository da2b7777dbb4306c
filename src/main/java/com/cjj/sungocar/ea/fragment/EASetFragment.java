/*
 * Shows a pull-to-refresh vertical list of reimbursement settings fetched from the server. The
 * view must be inflated first, because onActivityCreated then runs initData, which installs an
 * empty adapter and calls autoRefresh on the refresh layout; that layout's listener calls getData.
 * getData's response replaces the adapter's rows. While the fragment is registered on EventBus,
 * from onActivityCreated until onDestroy, posted SCBaseResponse events and named
 * ReimbursementModelBean events trigger the same reload.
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
import com.cjj.sungocar.ea.adapter.EAReimbursementSetAdapter;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAReimbursementSetResponse;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EASetFragment extends SCBaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params declared on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_set_order, null);

        // The views are kept in fields because initData, run later from onActivityCreated,
        // configures them, so onCreateView must have run first.
        list = (JKRecyclerView) view.findViewById(R.id.list);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull-down re-requests the whole list; finishRefresh in getData's onFinally
                // ends the refresh animation.
                jkrRefresh.setVisibility(View.VISIBLE);
                getData();
            }
        });
        return view;
    }

    /**
     * Any non-null SCBaseResponse posted on the bus reloads the list. It is delivered on the main
     * thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse mBean) {
        if (mBean == null) return;
        getData();
    }

    /**
     * A null bean, or one whose model name is null, is ignored. Only a named model reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementModelBean mBean) {
        if (mBean!=null&&mBean.getModelName()!=null ) {
            getData();
        }
    }

    JKRecyclerView list;
    EAReimbursementSetAdapter xttlcOrdersAdapter;
    /**
     * Holds the most recent request; each getData overwrites it.
     */
    Call call;
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The check avoids registering twice, which EventBus rejects with an exception, if
        // onActivityCreated runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    JKRefresh jkrRefresh;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling getData on a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initData() {
        // The list starts empty and shows rows only after the first response arrives.
        xttlcOrdersAdapter = new EAReimbursementSetAdapter(new ArrayList());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3)
                        .size(2)
                        .build());
        list.setAdapter(xttlcOrdersAdapter);
        // This starts the first load through the refresh listener, rather than calling getData
        // directly, so the refresh indicator is shown.
        jkrRefresh.autoRefresh();
    }

    private void getData() {
        call = EANetSend.ReimbursementSet();
        call.enqueue(new BaseCallBack<EAReimbursementSetResponse>() {
            @Override
            public void setData(EAReimbursementSetResponse data) {
                // A missing outer or inner result shows the toast and leaves the rows already in
                // the adapter unchanged.
                if (data.getResult() == null || data.getResult().getResult() == null) {
                    JKToast.Show("无数据", 0);
                    return;
                }

                xttlcOrdersAdapter.Update(data.getResult().getResult());

            }

            @Override
            public void onFinally() {
                // Stops the refresh animation started by autoRefresh or by a pull.
                super.onFinally();
                jkrRefresh.finishRefresh();
            }
        });
    }
}
