/*
 * Shows a searchable, paged blacklist in a pull-to-refresh list. onActivityCreated registers with
 * EventBus and runs InitData. InitData builds the presenter and hands its list to the adapter,
 * then wires refresh/load-more, the Enter key, the search button and the add button to presenter
 * calls. The presenter reports back through the IBlackListView methods: it sets or updates the
 * list, ends refresh and paging, and reads or writes the keyword. An SCDeleteBlackEvent posted
 * elsewhere asks the presenter to delete that contact. State survives recreation through "Init"
 * and a "Backup" model. If the bundle is missing at restore time, the list is reloaded instead.
 */
package com.cjj.sungocar.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCBlackListAdapter;
import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.data.event.SCDeleteBlackEvent;
import com.cjj.sungocar.data.model.SCBlackListModel;
import com.cjj.sungocar.present.SCBlackListPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.ui.IBlackListView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCBlackListFragment extends SCBaseFragment implements IBlackListView{
    /**
     * True once the first LoadList has run; saved under "Init" so a recreated fragment does not
     * load again from scratch.
     */
    private boolean bInit = false;
    /**
     * Set by InitData for a restored fragment and cleared in onViewStateRestored after the data is
     * reloaded once.
     */
    private boolean bRecycle = false;
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKTextView jktvAdd;
    private SCBlackListPresent mPresenter;
    private SCBlackListAdapter scnlaAdapter;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        if (bundle != null)
        {
            //恢复状态
            bInit = bundle.getBoolean("Init", false);
        }
        View view = layoutInflater.inflate(R.layout.sungocar_blacklistfragment,null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        // Tapping the keyword box opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        //记录当前状态
        bundle.putBoolean("Init", bInit);
        // Stores the presenter's model so paging and search state can be handed back through
        // LoadModel.
        bundle.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Unlike the other fragments, a restore with no bundle still repopulates the list by
        // calling LoadList.
        if (bRecycle)
        {
            bRecycle = false;
            if (savedInstanceState != null)
            {
                //恢复数据
                SCBlackListModel mModel = savedInstanceState.getParcelable("Backup");
                mPresenter.LoadModel(mModel);
            }
            else
            {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated; EventBus rejects a second
        // registration of the same subscriber, so each view lifetime must unregister.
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

    /**
     * Runs on the main thread, so the presenter may update the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteBlackEvent event) {
        //删除黑名单关系
        mPresenter.Delete(event.getContactData());
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    void InitData()
    {
        // The presenter must exist first, because the adapter is built around the list that
        // GetList returns.
        mPresenter = new SCBlackListPresent(this);
        //初始化显示
        scnlaAdapter = new SCBlackListAdapter(mPresenter.GetList());
        //设置显示方式
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        //设置分割线
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2)
                .build());
        //添加到显示
        jkrvList.setAdapter(scnlaAdapter);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载下一页
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state that LoadMoreComplete(false) may have set, so
                // paging works again after a fresh load.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });
        // The filter passes only the Enter key's release, so one press triggers one search rather
        // than one for its down event and one for its up event.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP)
                {
                    return true;
                }
                return false;
            }
        }).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is closed before Refresh, and the search button below does the
                // same, so both paths behave alike.
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        RxView.clicks(jktvAdd).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });
        RxView.clicks(jktvSearch).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // A fresh fragment loads the first page now; a restored one defers to onViewStateRestored.
        if (!bInit){
            bInit = true;
            //首次加载数据
            mPresenter.LoadList();
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top before starting the refresh animation, so the refresh header is
        // visible while the list reloads through onRefresh.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Guards against the presenter reporting after the views are gone or before they exist.
        if (jkrRefresh != null)
        {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean hasMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // With no more pages, load-more stays disabled until the next onRefresh resets it.
            if (!hasMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String msg) {
        if (jkrRefresh != null) {
            // Passing false ends the load-more state as failed, and a long toast shows the
            // message.
            jkrRefresh.finishLoadmore(false);
            //错误提示
            JKToast.Show(msg,Toast.LENGTH_LONG);
        }
    }

    /**
     * Redraws the adapter's current data; SetList below replaces that data through Update.
     */
    @Override
    public void UpdateList() {
        //更新列表
        scnlaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCBlacklistBean> sCBlacklistBeanArrayList) {
        scnlaAdapter.Update(sCBlacklistBeanArrayList);
    }

    @Override
    public void SetKeyword(String s) {
        jketKeyword.setText(s);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend() {
        //添加好友
        StartActivity(SCAddFriendActivity.class);
    }
}
