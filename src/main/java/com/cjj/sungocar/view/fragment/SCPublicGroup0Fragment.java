/*
 * Shows the user's enterprises and groups in two lists and opens a chat when one is picked.
 * getData sends the keyword from the search box to SCNetSend, splits the reply into a parent/sub
 * tree for the expandable list and a flat list of childless entries for the recycler list, and
 * then hands both to their adapters on the main thread. Pull-to-refresh, the search button and the
 * two update events all start that same request through autoRefresh. Picking a tree child, or
 * receiving a talk event, goes through the presenter, which calls back Talk to start the chat
 * screen. The Init flag and the presenter's model are saved in the state bundle, so a recreated
 * fragment restores its data instead of fetching it again.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.SCPublicGroupAdapter;
import com.cjj.sungocar.adapter.TreeAdapter;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.data.event.SCUpdateGroupEvent;
import com.cjj.sungocar.data.event.SCUpdateTalkEvent;
import com.cjj.sungocar.data.model.SCPublicGroupChildModel;
import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.present.SCPublicGroupChildPresent;
import com.cjj.sungocar.view.ExpandableListViewForScrollView;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.activity.SCMainActivity;
import com.cjj.sungocar.view.activity.SCPublicGroupCenterActivity;
import com.cjj.sungocar.view.ui.IPublicGroupChildView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPublicGroup0Fragment extends SCBaseFragment implements IPublicGroupChildView {
    /**
     * Created in InitData, so any use of it (saving state, Talk) depends on onActivityCreated
     * having run.
     */
    private SCPublicGroupChildPresent mPresenter;

    private ExpandableListViewForScrollView treelist;
    private TreeAdapter treeAdapter;
    private SCPublicGroupAdapter scpgaAdapter;              //适配器
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvAdd;
    JKTextView jktvSearch;
    private JKRecyclerView talklist;
    /**
     * Flat tree data: each top-level group, followed by the subgroups whose parent id matches it.
     * getData fills it and passes it to treeAdapter.setP.
     */
    private List<SCGroupBean> mDataList =null;
    /**
     * Entries whose children list is null. They are shown in talklist through scpgaAdapter.
     */
    private ArrayList<SCGroupBean> otherList =null;
    /**
     * bInit survives recreation through the "Init" bundle key. bRecycle is set in InitData when
     * bInit was already true, and it is cleared in onViewStateRestored.
     */
    private boolean bInit = false,                         // 初始化判定
                    bRecycle = false;                      // 重建判定
    TextView expand;
    /**
     * Tells the expand button whether its next press expands every group (false) or collapses
     * every group (true).
     */
    boolean isExpand=false;
    private SCMainActivity activity;                        // activity

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset first so that a fresh creation, with a null bundle, always fetches data in
        // InitData.
        bInit = false;
        if( savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View contentView = inflater.inflate(R.layout.activity_main, null);
        treelist =  contentView.findViewById(R.id.treelist);
        jketKeyword = contentView.findViewById(R.id.jketKeyword);
        jktvAdd = contentView.findViewById(R.id.jktvAdd);
        jktvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(SCPublicGroupCenterActivity.class);
            }
        });
        jktvSearch = contentView.findViewById(R.id.jktvSearch);
        talklist =  contentView.findViewById(R.id.talklist);
        expand=contentView.findViewById(R.id.expand);
        jkrRefresh = contentView.findViewById(R.id.jkrRefresh);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", bInit);
        // Read back under the same "Backup" key in onViewStateRestored when the fragment is
        // rebuilt.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Fragments get onActivityCreated, which runs InitData and may set bRecycle, before
        // onViewStateRestored. That order is why the flag is already set here on recreation.
        if( bRecycle ) {
            bRecycle = false;

            SCPublicGroupChildModel recover = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(recover);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroyView. Registering twice without unregistering
        // would make EventBus throw.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        // Stops events from reaching the fragment after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //此方法在主线程中执行
    public void onMessageEvent(SCPublicGroupTalkEvent event) {
        // The tree's child click also lands here, so a pick only starts a chat while the fragment
        // is added and shown.
        if( this.isVisible() ) {
            mPresenter.Talk(event.getGroupData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //此方法在主线程中执行
    public void onMessageEvent(SCUpdateGroupEvent event) {
        // Checked because the event can arrive before onCreateView has bound the refresh view.
        if( jkrRefresh != null ) {
            jkrRefresh.autoRefresh();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an SCMainActivity, or this cast throws ClassCastException.
        activity = (SCMainActivity)context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request code used by AddGroup and matched in onActivityResult.
     */
    final private int ACTIVITYRESULT_CREATESUCCESS  = 1;

    /**
     * Builds the adapters and listeners. It then either fetches data on the first creation or
     * marks the fragment for restore from the bundle.
     */
    void InitData() {
        mDataList = new ArrayList<>();
        otherList = new ArrayList<>();
        treeAdapter = new TreeAdapter(new ArrayList<>(), getActivity());
        treelist.setAdapter(treeAdapter);
        //点击事件监听
        treelist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child bean is wrapped in a talk event and handled directly, without going
                // through EventBus. Returning true marks the click as handled.
                onMessageEvent(new SCPublicGroupTalkEvent((SCGroupBean) treeAdapter.getChild(groupPosition, childPosition)));
                return true;
            }

        });

        getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Sets the left and right pixel bounds of the group indicator inside each group row.
        treelist.setIndicatorBounds(50,90);//大于wrap_parent 向左 小于向右
        mPresenter = new SCPublicGroupChildPresent(this);//创建present
        scpgaAdapter = new SCPublicGroupAdapter(otherList);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies one action to all groups according to the current flag, then flips the
                // flag for the next press.
                for (int i = 0; i < treeAdapter.getGroupCount(); i++) {
                    if (!isExpand) {
                        treelist.expandGroup(i,false);
                    } else {
                        treelist.collapseGroup(i);
                    }
                }
                isExpand = !isExpand;
            }
        });
        // 展开折叠监听
        treelist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The clicked group has not toggled yet at this point. Expanding it sets the flag,
                // so the next button press collapses all. Collapsing it sets the flag only if some
                // other group is still collapsed.
                if (!parent.isGroupExpanded(groupPosition)) {
                    isExpand = true;
                } else {
                    isExpand = false;
                    for (int i = 0; i < treeAdapter.getGroupCount(); i++) {
                        if (!parent.isGroupExpanded(i)) {
                            isExpand = true;
                        }
                    }

                }
                treeAdapter.notifyDataSetInvalidated();
                // Returning false lets ExpandableListView do its own expand or collapse of the
                // clicked group.
                return false;
            }

        });
        // Custom measuring makes the list report the size of all its rows instead of a scrolling
        // window.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false) {

            private int[] mMeasuredDimension = new int[2];

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);

                int width = 0;
                int height = 0;
                // In vertical mode the heights are summed and the width comes from row 0. For
                // example, 5 rows, each 100px tall with 10px of vertical margin, give a height of
                // 550.
                for (int i = 0; i < getItemCount(); i++) {
                    // The size passed is the loop index, but with UNSPECIFIED mode the size only
                    // serves as a hint.
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    if (getOrientation() == HORIZONTAL) {
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    } else {
                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    }
                }
                // Only EXACTLY replaces the computed value. The other cases fall through to
                // nothing, so AT_MOST keeps the summed size even if it exceeds the limit.
                switch (widthMode) {
                    case View.MeasureSpec.EXACTLY:
                        width = widthSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }

                switch (heightMode) {
                    case View.MeasureSpec.EXACTLY:
                        height = heightSize;
                    case View.MeasureSpec.AT_MOST:
                    case View.MeasureSpec.UNSPECIFIED:
                }
                setMeasuredDimension(width, height);
            }
            private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                           int heightSpec, int[] measuredDimension) {
                // The position argument is not used. Every row is measured as row 0, so the total
                // assumes equal row sizes. With no items the loop never runs and the result is 0
                // by 0 unless the spec is EXACTLY.
                try {
                    // 始终测量第一个子项
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Gives the measured view back to the recycler so layout can reuse it.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    // On failure the output array keeps its previous values, which start at zero.
                    e.printStackTrace();
                }
            }

        };
        talklist.setLayoutManager(layoutManager);
        // Adds a 2-pixel divider between talklist rows.
        talklist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext())
                .color(0xffe0e0e3)
                .size(2).build());
        talklist.setAdapter(scpgaAdapter);

        // Only pull-to-refresh is active, so onLoadmore is left empty.
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state before refetching.
                jkrRefresh.setLoadmoreFinished(false);
                getData();
            }

        });

        // On the first creation, data is fetched now. On recreation, the fetch is skipped and the
        // saved model is loaded in onViewStateRestored instead.
        if( !bInit ) {
            bInit = true;

            getData();
        }else {
            bRecycle = true;
        }

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jketKeyword.requestFocus();
                // Tapping the field focuses it and opens the soft keyboard through JKSystem.
                JKSystem.OpenKeyboard(view);
            }
        });

        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching reuses the refresh path, so getData reads the new keyword and the
                // refresh spinner is shown.
                jkrRefresh.autoRefresh();
            }
        });
    }
    /**
     * Receives the result code of the group-center activity. Its body is empty.
     */
    void onResult(int requestCode){

    }

    private void getData(){
        // doOnSuccess runs on the io thread, before observeOn, and rebuilds mDataList and
        // otherList there. onSuccess then reads them on the main thread.
        SCNetSend.GetMyCompanyAndGroup(GetKeyword()).doOnSuccess(new Consumer<SCMyEnterprisesResponse>() {
            @Override
            public void accept(SCMyEnterprisesResponse myEnterprisesResponse) throws Exception {
                // New lists are built only for a successful, non-empty result. Otherwise mDataList
                // and otherList keep their previous contents, and onSuccess passes those to the
                // adapters again.
                if (myEnterprisesResponse != null && myEnterprisesResponse.getSucceed() != null && myEnterprisesResponse.getSucceed())
                    if (null != myEnterprisesResponse.getResult() && myEnterprisesResponse.getResult().size() > 0) {
                        mDataList = new ArrayList<>();
                        otherList = new ArrayList<>();
                        List<SCGroupBean> parentGroup = new ArrayList<>(); // 保存父分组的队列
                        List<SCGroupBean> subGroup = new ArrayList<>(); // 保存子分组的队列
                        for (SCGroupBean bean : myEnterprisesResponse.getResult()) {
                            // Beans without an id are dropped from both lists.
                            if (bean != null && bean.getId() != null) {
                                if (bean.getChildren() != null) {// 有子分组
                                    // A bean with children counts as a subgroup only when it names
                                    // a parent other than itself. A null parent id, or a parent id
                                    // equal to its own id, makes it top-level.
                                    if (bean.getParentEnterpriseId() != null && !bean.getId().equals(bean.getParentEnterpriseId()))
                                        subGroup.add(bean);
                                    else
                                        parentGroup.add(bean);
                                } else {
                                    otherList.add(bean);
                                }
                            }
                        }

                        // 将子分组加入到父分组下
                        if (parentGroup.size() > 0) {
                            // Example: A(id 1, no parent), B(id 2, parent 1), D(id 4, parent 9),
                            // all with children, and C with null children give mDataList [A, B]
                            // and otherList [C]. D is left out because no top-level group has id
                            // 9.
                            for (SCGroupBean parent : parentGroup) {
                                mDataList.add(parent);
                                if (subGroup.size() > 0)
                                    for (SCGroupBean sub : subGroup) {
                                        if (sub.getParentEnterpriseId() != null && sub.getParentEnterpriseId().equals(parent.getId()))
                                            mDataList.add(sub);
                                    }

                            }
                        }
                    }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse responseCarBean) {
                        // getSucceed is null-checked here before it is unboxed, as in
                        // doOnSuccess.
                        if (responseCarBean != null && responseCarBean.getSucceed() != null && responseCarBean.getSucceed()) {
                            // Runs on the main thread because of observeOn, so both adapters can
                            // be updated here.
                            treeAdapter.setP(mDataList);
                            SetList(otherList);
                        }
                        // Called on every reply, and on errors below, so the spinner never stays
                        // open.
                        jkrRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        jkrRefresh.finishRefresh();
                    }
                });
    }
    @Override
    public void AutoRefresh() {
        // Scrolls the flat list back to its top row.
        talklist.scrollToPosition(0);
    }

    @Override
    public void RefreshComplate() {

    }


    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadMoreComplete(boolean isLoadOver) {

    }

    @Override
    public void LoadMoreError(String error) {

    }

    @Override
    public void SetList(ArrayList<SCGroupBean> groupBeans) {
        // Hands the list to the adapter, which shows it in talklist.
        scpgaAdapter.Update(groupBeans);
    }

    @Override
    public Context getmContext() {
        return getActivity();
    }

    @Override
    public String GetKeyword() {
        // Used as the query parameter of every getData request.
        return jketKeyword.getText().toString();
    }

    @Override
    public void SetKeyword(String keyword) {

    }

    @Override
    public void AddGroup() {
        // Uses the request code that onActivityResult routes to onResult.
        StartActivityForResult(SCPublicGroupCenterActivity.class, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void Talk(String targetId, String id, String title) {
        Intent intent = new Intent();
        // The chat screen receives fixed Type and UserType values, plus the target id, id and
        // title given by the caller.
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 2);
        intent.putExtra("TargetID", targetId);
        intent.putExtra("ID", id);
        intent.putExtra("Title", title);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void error(String msg) {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //此方法在主线程中执行
    public void onMessageEvent(final SCUpdateTalkEvent event) {

        // Same refresh path as SCUpdateGroupEvent, so a talk update also reloads both lists.
        if( jkrRefresh != null ) {
            jkrRefresh.autoRefresh();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Only the group-center request is handled. Any other request code is ignored.
            case ACTIVITYRESULT_CREATESUCCESS:
                onResult(resultCode);
                break;

            default:
                break;

        }

    }


}
