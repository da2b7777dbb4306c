/*
 * Shows a searchable, paged friend list and lets the user pick a friend to open the
 * transfer-payment screen. onCreateView only finds the views; onActivityCreated then registers
 * this fragment on the EventBus and calls InitData, which creates the SCFriendListPresent and the
 * adapter and wires the refresh, search and add controls. The presenter loads data and reports
 * back through the IFriendListView callbacks at the bottom. List items post EventBus events: a
 * talk event starts TransferPayActivity1, while blacklist and delete events go to the presenter.
 * The Init flag and the presenter's model survive recreation through the saved state, and
 * onViewStateRestored reloads the model once.
 */
package com.cjj.sungocar.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackFriendEvent;
import com.cjj.sungocar.data.event.SCDeleteFriendEvent;
import com.cjj.sungocar.data.event.SCFriendTalkEvent;
import com.cjj.sungocar.data.model.SCFriendListModel;
import com.cjj.sungocar.present.SCFriendListPresent;
import com.cjj.sungocar.v.TransferPayActivity1;
import com.cjj.sungocar.v.adapter.TransferFriendListAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCAddFriendActivity;
import com.cjj.sungocar.view.ui.IFriendListView;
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

public class TransferFriendListFragment extends SCBaseFragment implements IFriendListView {

    JKEditText jketKeyword;
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKTextView jktvAdd;          // 添加按钮
    JKTextView jktvSearch;      // 搜索按钮
    TextView text;


    private TransferFriendListAdapter scnlaAdapter;
    private SCFriendListPresent mPresenter;

    /**
     * bInit records that the first page has been requested, and bRecycle marks a recreated
     * fragment whose model still has to be restored.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring bInit here makes InitData skip the first LoadList on a recreated fragment and
        // set bRecycle instead.
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        // 创建页面控件
        View view = inflater.inflate(R.layout.fragment_transfer_friend_list, null);
        // 查找控件
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        text = (TextView) view.findViewById(R.id.text);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvAdd = view.findViewById(R.id.jktvAdd);
        jktvSearch = view.findViewById(R.id.jktvSearch);

        // 搜索栏，点击时自动弹出键盘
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
        outState.putBoolean("Init", bInit);
        // This relies on mPresenter, which InitData creates, and stores its model under "Backup"
        // for onViewStateRestored to read.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The support library calls this after onActivityCreated, so bRecycle, set in InitData, is
        // already known here. Clearing it first makes the restore run only once; with no saved
        // bundle the list is loaded fresh.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                mPresenter.LoadModel((SCFriendListModel) savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onActivityCreated, so events stop reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens before InitData, so an event that arrives while it runs still finds
        // mPresenter created.
        EventBus.getDefault().register(this);
        InitData();
    }


    // 处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCFriendTalkEvent messageEvent) {
        // A missing event or contact only shows a toast, and a missing enterprise ID also stops
        // the jump, since it is the ID passed to the payment screen.
        if (messageEvent == null || messageEvent.getContactData() == null) {
            JKToast.Show("没有用户数据！", 0);
            return;
        }
        if (messageEvent.getContactData().getContactEnterprise() == null) {
            JKToast.Show("没有用户ID！", 0);
            return;
        }
        Intent intent=new Intent(getActivity(),TransferPayActivity1.class);
        intent.putExtra("ID",messageEvent.getContactData().getContactEnterprise());
        // The account is not part of the event; it is copied from the host activity's own intent.
        intent.putExtra("Account",getActivity().getIntent().getStringExtra("Account"));
        intent.putExtra("UserType",messageEvent.getContactData().getUserType());
        startActivity(intent);
    }


    // 处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackFriendEvent messageEvent) {
        // The contact is passed through unchecked, so the presenter receives whatever the event
        // carries, including null.
        mPresenter.AddBlack(messageEvent.getContactData());
    }


    // 处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteFriendEvent messageEvent) {
        mPresenter.Delete(messageEvent.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    void InitData() {
        // 初始化presenter
        mPresenter = new SCFriendListPresent(this);
        //设置Adapter
        scnlaAdapter = new TransferFriendListAdapter(mPresenter.GetList());

        // 创建布局管理器
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 设置分割线
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2).build());
        // 设置Adapter
        jkrvList.setAdapter(scnlaAdapter);

        // 默认情况下，不能刷新，不能加载更多
        jkrRefresh.setEnableRefresh(false);
        // Both gestures start disabled, so the listener below only runs after something re-enables
        // them or starts a refresh from code.
        jkrRefresh.setEnableLoadmore(false);
        // 刷新参数设置
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // 加载下一页
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 重新加载列表
                jkrRefresh.setLoadmoreFinished(false);
                // Clearing the finished flag undoes setLoadmoreFinished(true) from
                // LoadMoreComplete, so a reloaded list can page again.
                mPresenter.LoadList();
            }
        });
        // 加载错误，点击空白处刷新
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list must be visible again before reloading, otherwise the results would
                // land in a hidden view.
                jkrRefresh.setVisibility(View.VISIBLE);
                // This reverses the swap made in error(), which hides the list and shows this
                // text.
                text.setVisibility(View.GONE);
                mPresenter.LoadList();
            }
        });

        // 键盘回车键抬起时搜索
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Only the key-up of Enter passes, so one press gives one search and not a down
                // and an up event. throttleFirst then drops further presses within 500 ms.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 收起键盘
                JKSystem.CloseKeyboard(jketKeyword);
                // 刷新（第一页、数据）
                mPresenter.Refresh();
            }
        });

        // 添加好友点击
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 添加好友
                mPresenter.AddFriend();
            }
        });
        //搜索好友点击
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 收起键盘
                JKSystem.CloseKeyboard(jketKeyword);
                // 加载第一页
                mPresenter.LoadList();
            }
        });

        // 若页面没有初始化
        if (!bInit) {
            // Setting the flag here means that onSaveInstanceState records a page that has already
            // been loaded.
            bInit = true;
            // 加载第一页
            mPresenter.LoadList();
        } else {
            // 恢复数据
            bRecycle = true;
        }

    }

    @Override
    public void AutoRefresh() {
        // The list scrolls to the top first, and then the refresh layout is asked to start its
        // refresh.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null check covers a presenter callback that arrives before onCreateView has assigned
        // the view.
        if(jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bMore) {
        if(jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            //不再支持加载更多
            if(!bMore) {
                // With no more pages the layout is marked finished, so onLoadmore stops firing
                // until onRefresh clears the flag.
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String sError) {
        if(jkrRefresh != null) {
            // Passing false ends the load-more animation as failed, and the presenter's message is
            // shown as a toast.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(sError, 1);
        }
    }

    @Override
    public void UpdateList() {
        // The adapter was built on mPresenter.GetList(), so this redraws the presenter's current
        // contents.
        scnlaAdapter.notifyDataSetChanged();
        // 关闭所有菜单
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> list) {
        scnlaAdapter.Update(list);
    }

    @Override
    public void SetKeyword(String sKeyword) {
        jketKeyword.setText(sKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend() {
        //跳转到添加好友页面
        StartActivity(SCAddFriendActivity.class);
    }

    @Override
    public void error( String sError) {
        // The list is hidden and the clickable text is shown instead. Tapping that text, as wired
        // in InitData, swaps them back and reloads.
        scnlaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司,点击空白处刷新！");
    }
}
