/*
 * Shows a searchable, pull-to-refresh list of private groups and routes every user action to a
 * presenter that owns the list data. The fragment builds the adapter from the presenter's parent
 * and child lists. The presenter then calls back through the view interface to fill the list,
 * finish refresh or load-more, and open the create, edit or chat screens. EventBus events are
 * registered in onActivityCreated, unregistered in onDestroyView, and forwarded to the presenter.
 * A saved "Init" flag decides whether InitData fetches from the server or leaves the work to
 * onViewStateRestored, which loads the model saved under "Backup".
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPrivateGroupAdapter2;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCCreatePrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCPrivateGroupTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.present.SCPrivateGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.ui.IPrivateGroupView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPrivateGroupFragment extends SCBaseFragment implements IPrivateGroupView {
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    private SCMainActivity activity;
    private SCPrivateGroupAdapter2 scpgaAdapter;
    private SCPrivateGroupPresent mPresenter;
    /**
     * Set once the first fetch has been requested and saved under "Init", so a re-created fragment
     * does not request the list a second time.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true, and cleared by the first
     * onViewStateRestored that sees it.
     */
    private boolean bRecycle = false;
    /**
     * Request codes that onActivityResult switches on. Creating a top-level group and creating a
     * child group both use this code, so both end in CreateSuccess.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 0x01;
    private final int ACTIVITYRESULT_EDITSUCCESS = 0x02;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The bundle is non-null only on re-creation. Reading the flag here, before
        // onActivityCreated runs InitData, is what lets InitData skip the server request.
        if (bundle != null) {
            bInit = bundle.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_privategroupfragment, null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        // Tapping the field opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("Init", bInit);
        // The presenter's model is stored so that onViewStateRestored can hand it to the new
        // presenter built on re-creation.
        bundle.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only true when InitData ran with bInit already set, meaning the fragment's view was
        // rebuilt; the presenter is new and empty, so the model saved under "Backup" is loaded
        // into it once here, or the list is fetched again when no state was saved, then the flag
        // is cleared.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.Refresh();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an SCMainActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated, so events stop reaching this
        // fragment once its views are gone. Each rebuilt view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // InitData creates the presenter that the event handlers below call, so each view build
        // both registers and initialises.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        // Each handler passes the event's group to the presenter. The view methods further down,
        // such as EditGroup, AddChildGroup and Talk, open the matching screens.
        mPresenter.EditGroup(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        mPresenter.CreateChildGroup(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        mPresenter.Talk(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event) {
        // Scrolls to the top and starts the refresh animation, which fires the OnRefreshListener
        // and so reloads through LoadList.
        AutoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        // A new presenter is built each time the view is built. The adapter receives the
        // presenter's two lists here, and SetList later replaces them.
        mPresenter = new SCPrivateGroupPresent(this);
        scpgaAdapter = new SCPrivateGroupAdapter2(mPresenter.GetParentList(), mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Adds a 2-pixel opaque divider between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more, because LoadMoreComplete turns it off when a page reports
                // no more data.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });
        // Releasing the Enter key in the keyword field starts a search
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is hidden before the search refresh runs.
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        // throttleFirst keeps only the first event in each 500 ms window. Taps at 0 ms and 300 ms
        // give one Refresh; a tap at 600 ms gives another.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddGroup();
            }
        });
        // The first creation fetches data from the server. On re-creation with "Init" already
        // true, no request is made here and the list is restored or fetched in
        // onViewStateRestored.
        if (!bInit) {
            bInit = true;
            mPresenter.Refresh();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unknown request codes are ignored. In both handlers, any result other than RESULT_OK,
        // such as a cancel, leaves the list unchanged.
        switch (requestCode) {
            case ACTIVITYRESULT_CREATESUCCESS: {
                CreateSuccess(resultCode);
                break;
            }
            case ACTIVITYRESULT_EDITSUCCESS: {
                EditSuccess(resultCode);
                break;
            }
        }
    }

    void CreateSuccess(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.Refresh();
        }
    }

    void EditSuccess(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.Refresh();
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolling to position 0 first puts the list at its top before the refresh header
        // appears.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null check lets a presenter callback that arrives before onCreateView has bound the
        // views do nothing instead of throwing.
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // When the presenter reports no more pages, load-more stays disabled until the next
            // pull-to-refresh resets it.
            if (!bHasMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String content) {
        if (jkrRefresh != null) {
            // Passing false marks the load as failed, then the presenter's message is shown as a
            // toast with duration argument 1.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(content, 1);
        }
    }

    @Override
    public void UpdateList() {
        // Only a full redraw is signalled, so row positions are recomputed from the adapter's
        // current lists.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> parentList, ArrayList<SCGroupBean> list) {
        // The adapter takes both the parent and the child list together, keeping the two in step.
        scpgaAdapter.Update(parentList, list);
    }

    @Override
    public void SetKeyword(String keyword) {
        jketKeyword.setText(keyword);
    }

    @Override
    public String GetKeyword() {
        // Reads the keyword through JKEditText's own GetRealText rather than getText.
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddGroup() {
        Intent intent = new Intent();
        // No "ID" extra is sent, unlike the child and edit cases below.
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void AddChildGroup(SCGroupBean groupBean) {
        Intent intent = new Intent();
        // For the child screen, "ID" is the parent group's id; EditGroup sends the id of the group
        // being edited under the same key.
        intent.putExtra("ID", groupBean.getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void EditGroup(SCGroupBean groupBean) {
        Intent intent = new Intent();
        intent.putExtra("ID", groupBean.getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EDITSUCCESS);
    }

    @Override
    public void Talk(String targetid, String id, String title) {
        Intent intent = new Intent();
        // Chat screen extras: Type and UserType are both set to 1; TargetID, ID and Title come
        // from the presenter.
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 1);
        intent.putExtra("TargetID", targetid);
        intent.putExtra("ID", id);
        intent.putExtra("Title", title);
        StartActivity(SCChatActivity.class, intent);
    }
}
