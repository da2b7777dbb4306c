/*
 * Shows a paged, searchable list of friend requests. The fragment acts as the view for
 * SCNewfriendListPresent, which owns the data and calls back into the INewfriendListView methods
 * below to update the list, end refresh or load-more, and open screens. onCreateView binds the
 * widgets, then onActivityCreated registers for EventBus and runs InitData, which builds the
 * presenter and adapter and wires the listeners. The saved "Init" flag decides whether InitData
 * starts a fresh load or leaves onViewStateRestored to restore the model saved under "Backup". Row
 * actions arrive as EventBus events and are forwarded to the presenter.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCNewfriendListAdapter;
import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.data.event.SCNewFriendDetailEvent;
import com.cjj.sungocar.data.event.SCProcessFriendEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.model.SCNewfriendListModel;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCNewfriendListPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity;
import com.cjj.sungocar.view.activity.SCShowPublicGroupActivity;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.view.ui.INewfriendListView;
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

public class SCNewfriendListFragment extends SCBaseFragment implements INewfriendListView {

    /**
     * Bound by id in onCreateView; InitData and the view callbacks use them, so they only work
     * after onCreateView has run.
     */
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    private SCNewfriendListAdapter scnlaAdapter;
    private SCNewfriendListPresent mPresenter;

    /**
     * bInit is true once the first load has been requested and is saved under "Init"; bRecycle is
     * set by InitData when that load is skipped, and onViewStateRestored consumes it once.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Request code shared by every group screen opened here; onActivityResult acts on RESULT_OK
     * for this code.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 1;

    public SCNewfriendListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a bundle this yields false, so the flag is also cleared when only the view is
        // rebuilt (for example from the back stack), and the list loads again.
        bInit = savedInstanceState != null && savedInstanceState.getBoolean("Init", false);

        // Inflated with no parent, so layout params on the layout's root are not applied here; the
        // fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.sungocar_newfriendlistfragment, null);

        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);

        // Tapping the field opens the soft keyboard explicitly.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, which onActivityCreated runs, so saving relies on
        // that having happened; onViewStateRestored reads this model back under the same key.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Fragments run onActivityCreated before onViewStateRestored, so the presenter already
        // exists here. bRecycle is set only when bInit came back true from a bundle, so the bundle
        // is non-null. Clearing the flag stops a second restore.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.<SCNewfriendListModel>getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onActivityCreated, so each view creation
        // registers exactly once.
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
    public void onMessageEvent(SCProcessFriendEvent event) {
        // Accept or reject a request; the boolean from isArgee tells the presenter which.
        mPresenter.Apply(event.getFriendData(), event.isArgee());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewFriendDetailEvent event) {
        // If the request's enterprise matches the current identity, the other party is memberTo;
        // otherwise it is memberFrom. A null member opens nothing.
        if (event.getContactData().getFromBelongEnterprise().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            if (event.getContactData().getMemberTo() != null) {
                mPresenter.ShowFriend(event.getContactData().getMemberTo());
            }
        }
        else {
            if (event.getContactData().getMemberFrom() != null) {
                mPresenter.ShowFriend(event.getContactData().getMemberFrom());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        // The adapter is built on the presenter's list, so UpdateList only needs to notify the
        // adapter.
        mPresenter = new SCNewfriendListPresent(this);
        scnlaAdapter = new SCNewfriendListAdapter(mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 2-pixel divider between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xFFe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Re-enables load-more, which LoadMoreComplete(false) may have turned off, before
                // reloading.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Accepts only Enter key-up, so one key press gives one search rather than one for
                // down and one for up; throttleFirst drops further triggers for 500 ms.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // Clicks are throttled the same way, so a double tap opens only one add screen.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // First creation loads now; a restored instance waits for onViewStateRestored to load the
        // saved model.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        }
        else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top so the refresh header is visible; autoRefresh fires the onRefresh
        // listener above, which reloads the list.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The view may be gone when an asynchronous result arrives; the null check skips the UI
        // call then.
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean isMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // No more pages: load-more stays off until the next pull-to-refresh re-enables it.
            if (!isMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String msg) {
        if (jkrRefresh != null) {
            // Ends load-more as failed, then shows the presenter's message.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(msg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCFriendApplyBean> datalist) {
        scnlaAdapter.Update(datalist);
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

    @Override
    public void ShowFriend(String id) {
        // All screens get the target in "ID"; private and child group screens also get "Talk" set
        // to true, while the public group screens do not.
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Talk", true);
        StartActivity(SCUserDetailInfoActivity.class, intent);
    }

    @Override
    public void ShowGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCShowPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowChildGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowPublicGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditChildGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditPublicGroup(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any group screen returning OK closes this host, opens the main screen and posts
        // SCUpdateGroupEvent so listeners reload groups.
        if (requestCode == ACTIVITYRESULT_EXITGROUP
                && resultCode == Activity.RESULT_OK) {
            finish();
            StartActivity(SCMainActivity.class);
            EventBus.getDefault().post(new SCUpdateGroupEvent());
        }
    }
}
