/*
 * Shows a searchable, selectable member list and returns the chosen members to the host activity.
 * It implements IDelAdminMemberView and passes itself to SCDelAdminMemberPresent, exposing
 * UpdateList, SetList, SetKeyword and GetKeyword to it, while an SCDelGroupMemberAdapter seeded
 * from the presenter's list draws the rows. A submit starts when an SCSubmitDelGroupMemberEvent
 * arrives on EventBus, and SelectDelFriend sends the result back as "MemberList" with RESULT_OK.
 * The bInit/bRecycle flags and the "Init" and "Backup" bundle entries let a recreated fragment
 * reload the presenter's model instead of re-running Init.
 */
package com.cjj.sungocar.view.fragment;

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
import com.cjj.sungocar.adapter.SCDelGroupMemberAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitDelGroupMemberEvent;
import com.cjj.sungocar.data.model.SCDelAdminMemberModel;
import com.cjj.sungocar.present.SCDelAdminMemberPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCDelAdminMemberActivity;
import com.cjj.sungocar.view.ui.IDelAdminMemberView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCDelAdminMemberFragment extends SCBaseFragment implements IDelAdminMemberView
{
    JKRecyclerView      jkrvList;
    JKEditText          jketKeyword;
    JKTextView          jktvSearch;

    private SCDelAdminMemberPresent mPresenter;
    private SCDelGroupMemberAdapter scpgaAdapter;
    private SCDelAdminMemberActivity    activity;

    /**
     * bInit records that first-time setup has run and is carried in "Init"; bRecycle flags a
     * recreation for onViewStateRestored to handle once.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        if (savedInstanceState != null)
        {
            // A recreated fragment gets true back here, so InitData skips mPresenter.Init and
            // restores "Backup" instead.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        final View view = inflater.inflate(R.layout.sungocar_deladminmemberfragment, null);

        jkrvList = (JKRecyclerView)view.findViewById(R.id.jkrvList);
        jketKeyword = (JKEditText)view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView)view.findViewById(R.id.jktvSearch);

        // Tapping the keyword box opens the soft keyboard explicitly through JKSystem.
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
        // Relies on mPresenter from InitData; the saved model goes under "Backup" for
        // onViewStateRestored.
        SCDelAdminMemberModel model = mPresenter.SaveModel();
        outState.putParcelable("Backup", model);
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onActivityCreated, so bRecycle is already decided; resetting it first keeps
        // the model load to one per recreation.
        if (bRecycle == true)
        {
            bRecycle = false;
            SCDelAdminMemberModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);
        }
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException unless hosted by SCDelAdminMemberActivity, whose bSubmit, tID
        // and a_sccfbList fields are read later.
        activity = (SCDelAdminMemberActivity)context;
    }
    @Override
    public void onDestroyView()
    {
        // Pairs with the register in onActivityCreated; EventBus throws if an already registered
        // subscriber registers again, so each view lifecycle must unregister.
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
     * Delivered on the main thread, so presenter work started here can touch views; bSubmit and
     * tID are read from the host at event time, not cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitDelGroupMemberEvent event)
    {
        mPresenter.Submit(activity.bSubmit, activity.tID);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    void InitData()
    {
        mPresenter = new SCDelAdminMemberPresent(this);
        // The adapter starts from the presenter's list; later changes reach it through UpdateList
        // or SetList.
        scpgaAdapter = new SCDelGroupMemberAdapter(mPresenter.GetList());
        
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        // Only the key-up of Enter passes, so one press closes the keyboard once instead of on
        // both down and up; neither this nor the search tap starts a search here, they only hide
        // the keyboard.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>()
        {
            @Override
            public boolean test(KeyEvent keyEvent)
            {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketKeyword);
            }
        });
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object object) throws Exception
                    {
                        JKSystem.CloseKeyboard(jketKeyword);
                    }
                });

        // First creation seeds the presenter from the host's a_sccfbList and copies its initial
        // selection into the adapter; after recreation this is skipped and onViewStateRestored
        // loads "Backup".
        if (bInit == false)
        {
            bInit = true;
            mPresenter.Init(activity.a_sccfbList);
            scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
        }
        else
        {
            bRecycle = true;
        }
    }
    @Override
    public void UpdateList()
    {
        scpgaAdapter.notifyDataSetChanged();
    }
    @Override
    public void SetList(ArrayList<SCIMUserBean> list)
    {
        scpgaAdapter.Update(list);
    }
    @Override
    public void SetKeyword(String keyword)
    {
        jketKeyword.setText(keyword);
    }
    @Override
    public String GetKeyword()
    {
        return jketKeyword.GetRealText();
    }
    /**
     * Returns the chosen members under "MemberList" with RESULT_OK, then finishes.
     */
    @Override
    public void SelectDelFriend(ArrayList<SCIMUserBean> MemberList)
    {
        Intent intent = new Intent();
        intent.putExtra("MemberList", MemberList);
        activity.setResult(activity.RESULT_OK, intent);
        finish();
    }
}
