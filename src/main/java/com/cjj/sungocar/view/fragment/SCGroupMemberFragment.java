/*
 * Shows a searchable, pull-to-refresh list of group members inside SCGroupMemberActivity and
 * returns the user's choice as that activity's result. The fragment is the view side of
 * SCGroupMemberPresent. It passes refresh, search and submit requests to the presenter, and the
 * presenter calls back through IGroupMemberView to fill the adapter, end the refresh animation and
 * hand back the chosen members. The list type, target ID, submit flag and starting selection are
 * read from fields of the host activity, so the fragment only works when attached to that
 * activity. When the fragment is re-created, a saved Init flag and a parcelled model backup
 * restore its state in place of a fresh first load.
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
import com.cjj.sungocar.adapter.SCGroupMemberAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitGroupMemberEvent;
import com.cjj.sungocar.data.model.SCGroupMemberModel;
import com.cjj.sungocar.present.SCGroupMemberPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCGroupMemberActivity;
import com.cjj.sungocar.view.ui.IGroupMemberView;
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

public class SCGroupMemberFragment extends SCBaseFragment implements IGroupMemberView
{
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    private SCGroupMemberPresent mPresenter;
    private SCGroupMemberAdapter scpgaAdapter;
    private SCGroupMemberActivity activity;

    /**
     * bInit records whether the first load has happened and is saved under "Init". InitData sets
     * bRecycle when the fragment is rebuilt with that flag already true, which tells
     * onViewStateRestored to reload the backed-up model.
     */
    private boolean bInit = false, bRecycle = false;

    public SCGroupMemberFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The flag is read here, before InitData runs, so that a re-created fragment skips the
        // first-time initialisation.
        if(savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_groupmemberfragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvSearch = view.findViewById(R.id.jktvSearch);

        // Tapping the field opens the soft keyboard explicitly, even if the field already has
        // focus.
        jketKeyword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // This needs mPresenter, which only exists after InitData has run. The "Backup" key must
        // match the one read in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // Both onActivityCreated and InitData run before this callback, so bRecycle is already set
        // for a re-created fragment. Clearing it first means the backup is applied only once.
        if(bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCGroupMemberModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be SCGroupMemberActivity, because later code reads its fields; any other
        // host makes this cast throw ClassCastException.
        activity = (SCGroupMemberActivity)context;
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering here pairs with the register call in onActivityCreated, so each view
        // lifecycle holds exactly one EventBus registration.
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
    public void onMessageEvent(SCSubmitGroupMemberEvent event)
    {
        // A submit event from the host makes the presenter submit the current selection, using the
        // activity's submit flag and target ID.
        mPresenter.Submit(activity.bSubmit, activity.tID);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        // The presenter must exist before the adapter, because the adapter is built over the
        // presenter's list; UpdateList therefore only has to notify the adapter.
        mPresenter = new SCGroupMemberPresent(this);
        scpgaAdapter = new SCGroupMemberAdapter(mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(0xffe0e0e3)
                .size(2)
                .build());
        jkrvList.setAdapter(scpgaAdapter);

        // Load-more is turned off, so the list is filled only by pull-to-refresh.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Clearing the finished state first lets a fresh list page again after an earlier
                // load reported that no data was left.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList(activity.nType, activity.tID);
            }
        });

        // Search when the Enter key is released
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>()
        {
            @Override
            public boolean test(KeyEvent keyEvent)
            {
                // Only the key-up event of Enter counts, so one press produces one event rather
                // than two. throttleFirst then drops repeats inside 500 ms; for example, releases
                // at 0 ms and 300 ms cause one search.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // The search button does the same work as Enter, with the same 500 ms throttle against
        // double taps.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        if(!bInit)
        {
            bInit = true;

            // The presenter is seeded with the activity's preselected members, and the adapter
            // gets that selection before Refresh, so the first rows are drawn already marked.
            mPresenter.Init(activity.a_scpfbSelectList);
            scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
            mPresenter.Refresh();
        }
        else
        {
            // On re-creation nothing is reloaded here; onViewStateRestored restores the saved
            // model.
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh()
    {
        // The list scrolls to the top before the refresh starts, so the refresh header can be
        // seen.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate()
    {
        // Presenter callbacks can arrive while no view exists, so the null check guards against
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

            // If b is false there is no more data, so load-more is marked finished.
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
            // Passing false ends the load-more animation as a failure; the presenter's message is
            // then shown in a toast.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(info, 1);
        }
    }

    @Override
    public void UpdateList()
    {
        // Redraws rows after the presenter has changed the shared list in place, whereas SetList
        // gives the adapter a new list.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> list)
    {
        scpgaAdapter.Update(list);
    }

    @Override
    public void SetKeyword(String str)
    {
        jketKeyword.setText(str);
    }

    @Override
    public String GetKeyword()
    {
        return jketKeyword.GetRealText();
    }

    @Override
    public void SelectFriend(ArrayList<SCIMUserBean> a_scphbList)
    {
        Intent intent = new Intent();
        // Gives the chosen members back to the caller of the host activity under "MemberList" with
        // RESULT_OK, then closes.
        intent.putExtra("MemberList", a_scphbList);
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
