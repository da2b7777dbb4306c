/*
 * Shows a paged, pull-to-refresh list of shops and opens a location screen for whichever shop is
 * chosen. SCGuidePresent owns the list and the paging. This fragment forwards refresh and
 * load-more gestures to it and applies its callbacks to the adapter and refresh layout. A shop is
 * chosen through an SCSelectShopEvent on the EventBus; the presenter passes the shop back through
 * GoLocation, which starts SCLocationActivity. As in the other list fragments, a saved Init flag
 * and model backup are used when the fragment is re-created, in place of a fresh load.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCGuideAdapter;
import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.data.event.SCSelectShopEvent;
import com.cjj.sungocar.data.model.SCGuideModel;
import com.cjj.sungocar.present.SCGuidePresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCLocationActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCWebviewActivity;
import com.cjj.sungocar.view.ui.IGuideView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCGuideFragment extends SCBaseFragment implements IGuideView
{
    JKRecyclerView jkrvList;
    JKTextView jktvTalk;
    JKRefresh jkrRefresh;
    FrameLayout vfWebview;

    private SCGuideAdapter scnlaAdapter;
    private SCGuidePresent mPresenter;

    /**
     * Saved under "Init" so that a re-created fragment knows its first load is done.
     */
    private boolean bInit = false;
    /**
     * InitData sets this when the fragment is re-created; onViewStateRestored then loads the
     * parcelled model once.
     */
    private boolean bRecycle = false;

    public SCGuideFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        else
        {
            // A fresh creation always starts uninitialised, even if the field held true from an
            // earlier view on the same instance.
            bInit = false;
        }

        View view = inflater.inflate(R.layout.sungocar_guidefragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        vfWebview = view.findViewById(R.id.vfWebview);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Needs mPresenter from InitData. The model is parcelled so the list can come back without
        // a reload.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // bRecycle is only true when InitData saw a saved Init flag, and that flag comes from the
        // same bundle that holds "Backup".
        if(bRecycle)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCGuideModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the register call in onActivityCreated, giving one subscription for each view
        // lifecycle.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectShopEvent event)
    {
        // Selecting a shop anywhere on the bus sends the shop to the presenter, which answers
        // through GoLocation.
        mPresenter.GotoLocation(event.getShop());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    void InitData()
    {
        mPresenter = new SCGuidePresent(this);
        // The presenter is created first because the adapter is built over the presenter's list.
        scnlaAdapter = new SCGuideAdapter(mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2)
                .build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // Load-more is left enabled here, so reaching the bottom asks the presenter for
                // the next page.
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Resetting the finished flag lets paging start again after a refresh, even if the
                // previous list had reached its end.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // Both tap targets use a 500 ms throttle, so a double tap opens only one screen.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCMainActivity.class);
            }
        });

        RxView.clicks(vfWebview).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCWebviewActivity.class);
            }
        });

        if(!bInit)
        {
            bInit = true;
            // Only the first creation triggers a load; re-creation waits for onViewStateRestored
            // to restore the backup.
            mPresenter.Refresh();
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh()
    {
        // The list returns to the top so the refresh header is visible when the refresh starts.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate()
    {
        // Presenter callbacks may arrive after the view is gone, so the null check guards against
        // that.
        if(jkrRefresh != null)
        {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean b)
    {
        if(jkrRefresh != null)
        {
            jkrRefresh.finishLoadmore();

            // b false means the last page has loaded, so load-more is marked finished until the
            // next refresh clears it.
            if(!b)
            {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String info)
    {
        if(jkrRefresh != null)
        {
            // Ends the load-more animation as a failed load and shows the presenter's message.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(info, 1);
        }
    }

    @Override
    public void UpdateList()
    {
        scnlaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCShopBean> data)
    {
        scnlaAdapter.Update(data);
    }

    @Override
    public void GoLocation(SCShopBean scsbData)
    {
        Intent intent = new Intent();
        // The selected shop goes to SCLocationActivity under "Data"; SCLocationFragment reads it
        // back as the host's scsbData.
        intent.putExtra("Data", scsbData);
        StartActivity(SCLocationActivity.class, intent);
    }
}
