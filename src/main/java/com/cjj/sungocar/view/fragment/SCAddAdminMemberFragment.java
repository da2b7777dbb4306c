/*
 * Lists IM users so admins can be picked for a group, with a keyword field and a RecyclerView fed
 * by the presenter. SCAddAdminMemberPresent owns the data and calls back through the
 * IAddAdminMemberView methods here to refresh the adapter or to hand back the chosen members. The
 * host must be SCAddAdminMemberActivity, which supplies the member and admin lists, the submit
 * flag and the id. An SCSubmitDelGroupMemberEvent on the EventBus makes the presenter submit. The
 * bInit and bRecycle flags, kept in the saved state, decide whether the presenter is filled from
 * the activity or restored from its saved model.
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
import com.cjj.sungocar.adapter.SCAddAdminMemberAdapter;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCSubmitDelGroupMemberEvent;
import com.cjj.sungocar.data.model.SCAddAdminMemberModel;
import com.cjj.sungocar.present.SCAddAdminMemberPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddAdminMemberActivity;
import com.cjj.sungocar.view.ui.IAddAdminMemberView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddAdminMemberFragment extends SCBaseFragment implements IAddAdminMemberView {
    JKRecyclerView jkrvList;
    JKEditText jketKeyword;

    private SCAddAdminMemberAdapter scpgaAdapter;
    private SCAddAdminMemberActivity activity;

    private SCAddAdminMemberPresent mPresenter;
    /**
     * The flag is true once the presenter has been filled from the activity; it is saved in the
     * bundle under "Init", so a recreated fragment knows not to fill it again.
     */
    private boolean bInit = false;
    /**
     * The flag is set by InitData when bInit was already true, and tells onViewStateRestored to
     * load the saved model.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The flag must be read here, before onActivityCreated calls InitData, because
            // InitData branches on it.
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View Main = inflater.inflate(R.layout.sungocar_addadminmemberfragment, null);
        jkrvList = (JKRecyclerView) Main.findViewById(R.id.jkrvList);
        jketKeyword = (JKEditText) Main.findViewById(R.id.jketKeyword);
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return Main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if any other activity hosts this fragment; the
        // activity's lists, flag and id are read from this field later.
        activity = (SCAddAdminMemberActivity) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's model is stored next to the flag, so a recreated fragment can restore
        // the list and selection without asking the activity again.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onActivityCreated, so by this point InitData has already
        // created mPresenter and set bRecycle.
        if (bRecycle && savedInstanceState != null) {
            // Clearing the flag first makes the saved model load only once per recreation.
            bRecycle = false;
            mPresenter.LoadModel((SCAddAdminMemberModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // This unregister pairs with the register in onActivityCreated. A view recreated within
        // the same fragment instance then registers cleanly, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * Events arrive on the main thread. The activity's current bSubmit flag and tID are passed
     * through as they are, so both must be set before the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitDelGroupMemberEvent event) {
        SCAddAdminMemberPresent present = mPresenter;
        SCAddAdminMemberActivity testMainActivity = activity;
        present.Submit(testMainActivity.bSubmit, activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCAddAdminMemberPresent(this);
        // The adapter starts from the presenter's list; later changes reach it through SetList,
        // SetSelectList or UpdateList.
        scpgaAdapter = new SCAddAdminMemberAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        // Close the keyboard when Enter is released in the keyword field
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
            }
        });

        // On first creation the presenter is filled from the activity's member and admin lists,
        // and the adapter gets the initial selection. After recreation only bRecycle is set, and
        // onViewStateRestored restores the saved model.
        if (bInit == false) {
            bInit = true;
            mPresenter.Init(activity.a_scpfbList, activity.a_scpfbAdminList);
            scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
        } else
            bRecycle = true;
    }

    @Override
    public void UpdateList() {
        // This serves changes the presenter makes to the list the adapter already holds, where no
        // new list is handed over.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_scptbList) {
        scpgaAdapter.Update(a_scptbList);
    }

    @Override
    public void SetSelectList(ArrayList<SCIMUserBean> a_scptbSelectList) {
        scpgaAdapter.UpdateSelect(a_scptbSelectList);
    }

    @Override
    public void SetKeyword(String pstrKeyword) {
        jketKeyword.setText(pstrKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void SelectAdmin(ArrayList<SCIMUserBean> a_scptbMemberList) {
        Intent data = new Intent();
        // The chosen members go back to the activity that started the host, under the key
        // "MemberList", together with RESULT_OK.
        data.putExtra("MemberList", a_scptbMemberList);
        activity.setResult(Activity.RESULT_OK, data);
        finish();
    }

}
