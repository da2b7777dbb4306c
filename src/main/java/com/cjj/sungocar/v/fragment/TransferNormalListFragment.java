/*
 * Shows a paged, searchable list of SCContactBean entries with swipeable rows and opens a transfer
 * screen for the entry picked from it. InitData creates an SCNormalListPresent on each view
 * creation, binds its list to TransferNormalListAdapter and wires throttled key and click streams
 * to presenter calls, while the presenter answers through the INormalListView methods. Row actions
 * arrive as EventBus events on the main thread: a talk event opens TransferPayActivity1, and
 * AddBlack and Delete events are passed to the presenter. bInit and bRecycle, saved as "Init",
 * decide whether the first load runs or whether onViewStateRestored restores the "Backup" model or
 * reloads the list.
 */
package com.cjj.sungocar.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackNormalEvent;
import com.cjj.sungocar.data.event.SCDeleteNormalEvent;
import com.cjj.sungocar.data.event.SCNormalTalkEvent;
import com.cjj.sungocar.data.model.SCNormalListModel;
import com.cjj.sungocar.present.SCNormalListPresent;
import com.cjj.sungocar.v.TransferPayActivity1;
import com.cjj.sungocar.v.adapter.TransferNormalListAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.ui.INormalListView;
import com.daimajia.swipe.util.Attributes;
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

public class TransferNormalListFragment extends SCBaseFragment implements INormalListView {

    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    private TransferNormalListAdapter scnlaAdapter;

    private SCNormalListPresent mPresenter;
    /**
     * True after the first InitData; it is saved as "Init" so that a recreated fragment skips the
     * initial LoadList and takes the bRecycle path.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on every later run, and read and cleared only by onViewStateRestored.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init",false);
        }

        View view = inflater.inflate(R.layout.fragment_transfer_normal_list,null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // Depends on mPresenter created in InitData; the model is read back under the same
        // "Backup" key.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            // After a full recreation savedInstanceState holds the "Backup" written above; a view
            // rebuilt from the back stack has no bundle, so the list is loaded again.
            if (savedInstanceState != null) {
                mPresenter.LoadModel((SCNormalListModel) savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated, which runs again whenever the view
        // is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNormalTalkEvent event) {
        if (event == null || event.getContactData() == null){
            JKToast.Show("没有用户数据！", 0);
        }else {
            // The contact's enterprise value is the one checked and sent as the transfer target
            // "ID"; "Account" is copied from the host activity's intent.
            if (event.getContactData().getContactEnterprise() == null){
                JKToast.Show("没有用户ID！",0);
            }else {
                Intent data = new Intent(getActivity(), TransferPayActivity1.class);
                data.putExtra("ID", event.getContactData().getContactEnterprise());
                data.putExtra("Account", getActivity().getIntent().getStringExtra("Account"));
                data.putExtra("UserType",event.getContactData().getUserType());
                startActivity(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackNormalEvent event) {
        // Both AddBlack and Delete events pass the event's contact straight to the presenter.
        mPresenter.AddBlack(event.getContactData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteNormalEvent event) {
        mPresenter.Delete(event.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData(){
        mPresenter = new SCNormalListPresent(this);
        scnlaAdapter = new TransferNormalListAdapter(mPresenter.GetList());
        // Single mode allows only one swipe row to stay open; opening another row closes the
        // first.
        scnlaAdapter.setMode(Attributes.Mode.Single);
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the end-of-data flag so load-more works again after the fresh LoadList.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // refresh when the Enter key is released in the keyword field
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        // Enter calls Refresh while the search button calls LoadList directly;
                        // both close the keyboard first, and each is throttled on its own to one
                        // event per 500 ms.
                        mPresenter.Refresh();
                    }
                });

        RxView.clicks(jktvAdd)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Goes through the presenter; AddFriend below is the view method that
                        // opens SCAddFriendActivity.
                        mPresenter.AddFriend();
                    }
                });

        RxView.clicks(jktvSearch)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.LoadList();
                    }
                });

        // The first run loads the list at once, while later runs leave loading to
        // onViewStateRestored, which restores the backup or reloads.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top, then starts the refresh animation, whose listener clears the
        // end-of-data flag and runs LoadList.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Skips the call while jkrRefresh has not been assigned, which holds until onCreateView
        // runs.
        if(jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bContinue) {
        if(jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // With bContinue false, the footer is marked finished until the next onRefresh clears
            // it.
            if (!bContinue) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String strMsg) {
        if(jkrRefresh != null) {
            // The failure is reported to the layout and shown as a toast, only while the view
            // exists.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(strMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        // Redraws from the adapter's current list, then closes any row left swiped open.
        scnlaAdapter.notifyDataSetChanged();
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> arList) {
        scnlaAdapter.Update(arList);
    }

    @Override
    public void SetKeyword(String strKeyword) {
        jketKeyword.setText(strKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend() {
        StartActivity(SCAddFriendActivity.class);
    }
}
