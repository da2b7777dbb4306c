/*
 * Presents a selectable member list with a keyword box and returns the picked members to the host
 * activity. It implements IDelGroupMemberView, giving SCDelGroupMemberPresent the UpdateList,
 * SetList, SetKeyword and GetKeyword calls, while an SCDelGroupMemberAdapter built from the
 * presenter's list renders the rows. Submission is driven by an SCSubmitDelGroupMemberEvent posted
 * on EventBus. The result leaves through SelectDelFriend as "MemberList" with RESULT_OK. State
 * survives recreation through the "Init" flag and the presenter model saved under "Backup",
 * restored once via the bInit/bRecycle flags.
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
import com.cjj.sungocar.data.model.SCDelGroupMemberModel;
import com.cjj.sungocar.present.SCDelGroupMemberPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCDelGroupMemberActivity;
import com.cjj.sungocar.view.ui.IDelGroupMemberView;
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

public class SCDelGroupMemberFragment extends SCBaseFragment implements IDelGroupMemberView
{
    JKRecyclerView      jkrvList;
    JKEditText          jketKeyword;
    JKTextView          jktvSearch;

    private SCDelGroupMemberPresent     mPresenter;
    private SCDelGroupMemberAdapter     scpgaAdapter;
    private SCDelGroupMemberActivity    activity;

    /**
     * bInit is set after first-time setup and saved as "Init"; bRecycle tells onViewStateRestored
     * that this run followed a recreation.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        if (savedInstanceState != null)
        {
            // On recreation the saved true comes back, steering InitData away from mPresenter.Init
            // toward the "Backup" restore.
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        final View view = inflater.inflate(R.layout.sungocar_delgroupmemberfragment, null);

        jkrvList = (JKRecyclerView)view.findViewById(R.id.jkrvList);
        jketKeyword = (JKEditText)view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView)view.findViewById(R.id.jktvSearch);

        // The keyword box opens the soft keyboard through JKSystem when tapped.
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
        // mPresenter must exist, so this depends on InitData having run; the model is stored under
        // "Backup".
        SCDelGroupMemberModel model = mPresenter.SaveModel();
        outState.putParcelable("Backup", model);
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Called after onActivityCreated, so bRecycle is already set; clearing it before loading
        // restores the model only once.
        if (bRecycle == true)
        {
            bRecycle = false;
            SCDelGroupMemberModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);
        }
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Any host other than SCDelGroupMemberActivity fails this cast; its bSubmit, tID and
        // a_sccfbList are used below.
        activity = (SCDelGroupMemberActivity)context;
    }
    @Override
    public void onDestroyView()
    {
        // Undoes the register in onActivityCreated; without it the next registration of this
        // instance would throw in EventBus.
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
     * ThreadMode.MAIN puts this on the UI thread; the host's bSubmit and tID are read fresh for
     * every event.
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
        mPresenter = new SCDelGroupMemberPresent(this);
        // The adapter begins with the presenter's list; later refreshes arrive through UpdateList
        // and SetList.
        scpgaAdapter = new SCDelGroupMemberAdapter(mPresenter.GetList());
        
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        // The filter accepts only Enter key-up, so each press closes the keyboard once; here Enter
        // and the search tap only hide the keyboard.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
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

        // On first creation the presenter is initialised from the host's a_sccfbList and the
        // adapter receives its starting selection; a recreation skips this and restores "Backup"
        // in onViewStateRestored.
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
     * Puts the chosen members under "MemberList", sets RESULT_OK on the host and finishes.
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
