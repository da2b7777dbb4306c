/*
 * Lists the private child groups under the group whose tID the host activity holds. The adapter
 * receives both lists the presenter returns, GetParentList and GetList. Row actions arrive as
 * EventBus events: create passes a group to the presenter, talk passes a group to the presenter,
 * and edit opens the editor. The presenter calls back into AddChildGroup or Talk to open the
 * child-group editor or a chat. Both editors use one request code, so a RESULT_OK return re-runs
 * Init with tID to reload. "Init" and a "Backup" model carry state across recreation as in the
 * other fragments.
 */
package com.cjj.sungocar.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPrivateGroupAdapter2;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCCreatePrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCPrivateGroupTalkEvent;
import com.cjj.sungocar.data.model.SCChildGroupModel;
import com.cjj.sungocar.present.SCChildGroupPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateChildGroupActivity;
import com.cjj.sungocar.view.activity.SCEditPrivateGroupActivity;
import com.cjj.sungocar.view.ui.IChildGroupView;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCChildGroupFragment extends SCBaseFragment implements IChildGroupView{
    /**
     * Captured in onAttach; its tID is what Init loads, both at first display and after a
     * successful edit.
     */
    private SCChildGroupActivity activity;
    private boolean bInit = false;
    /**
     * Set only when InitData finds a restored "Init"; onViewStateRestored consumes it once to
     * reload the backup.
     */
    private boolean bRecycle = false;
    JKRecyclerView jkrvList;
    private SCChildGroupPresent mPresenter;
    private SCPrivateGroupAdapter2 scpgaAdapter;
    /**
     * Request code for the editors opened in AddChildGroup and on 编辑; a RESULT_OK return
     * reloads the groups for tID.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        if (bundle != null)
        {
            //恢复状态
            bInit = bundle.getBoolean("Init", false);
        }
        View view = layoutInflater.inflate(R.layout.sungocar_childgroupfragment,null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        //记录当前状态
        outState.putBoolean("Init", bInit);
        // Saves the presenter's model so onViewStateRestored can hand it back through LoadModel.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // A restore without a bundle skips the reload and leaves the list as the presenter built
        // it.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            //恢复数据
            SCChildGroupModel mModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(mModel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCChildGroupActivity)context;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onActivityCreated, so each view lifetime
        // registers once.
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
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        //成立一个非官方固定群
        mPresenter.CreateChildGroup(event.getGroupData());
    }

    /**
     * Opens the group editor with the group's id under "ID"; a successful edit then reloads
     * through onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        //编辑群
        Intent intent = new Intent();
        intent.putExtra("ID",event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class,intent,ACTIVITYRESULT_CREATESUCCESS);
    }

    /**
     * The presenter works out the chat details and calls back into Talk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        //进行群聊天
        mPresenter.Talk(event.getGroupData());
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITYRESULT_CREATESUCCESS:
                // Only RESULT_OK reloads; a cancelled editor leaves the current list untouched.
                if (resultCode == Activity.RESULT_OK){
                    //刷新群列表
                    mPresenter.Init(activity.tID);
                }
                break;
        }
    }

    void InitData()
    {
        // The presenter comes first because the adapter is built around its parent list and child
        // list.
        mPresenter = new SCChildGroupPresent(this);
        //初始化显示
        scpgaAdapter = new SCPrivateGroupAdapter2(mPresenter.GetParentList(),mPresenter.GetList());
        //设置显示方式
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        //设置分割线
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(0xffe0e0e3)
                .size(2)
                .build());
        //添加到显示
        jkrvList.setAdapter(scpgaAdapter);
        // First creation loads groups for activity.tID; recreation defers to the restored model.
        if (!bInit){
            bInit = true;
            //首次加载数据
            mPresenter.Init(activity.tID);
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> sCGroupBeanArrayList, ArrayList<SCGroupBean> sCGroupBeanArrayList2) {
        // Replaces the adapter's parent and child data in that order, matching its constructor.
        scpgaAdapter.Update(sCGroupBeanArrayList,sCGroupBeanArrayList2);
    }

    @Override
    public void AddChildGroup(SCGroupBean sCGroupBean) {
        // The selected group's id goes under "ParentID" so the editor creates the new group
        // beneath it.
        Intent intent = new Intent();
        intent.putExtra("ParentID",sCGroupBean.getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class,intent,ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void Talk(String s, String s2, String s3) {
        //聊天
        Intent intent = new Intent();
        intent.putExtra("Type",1);
        intent.putExtra("UserType",1);
        intent.putExtra("TargetID",s);
        intent.putExtra("ID",s2);
        intent.putExtra("Title",s3);
        StartActivity(SCChatActivity.class,intent);
    }
}
