/*
 * Shows the conversation list for the current identity. InitData first fills the presenter's list
 * from the local database through LoadLocal, then starts a pull-to-refresh that asks the presenter
 * for the server list. The presenter calls back UpList to replace the list on screen and SaveList
 * to write it to the database. Both convert server entries through ToLocal, which gives each one a
 * local Id made of the identity, the other party and the type. bLoaded marks that server data has
 * arrived, after which the local list is not applied again. New-message events move a conversation
 * to the top, and GotoChat clears its unread count before opening the chat.
 */
package com.cjj.sungocar.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.TalkAdapter;
import com.cjj.sungocar.application.SCApplication;
import com.cjj.sungocar.data.event.SCNewMessageEvent;
import com.cjj.sungocar.data.event.SCUpdateCountEvent;
import com.cjj.sungocar.data.model.SCTalkModel;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.present.SCTalkPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.cjj.sungocar.view.ui.ITalkView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表(消息): 先显示本地会话, 再从服务器刷新并存到本地
 */
public class SCTalkFragment extends SCBaseFragment implements ITalkView {

    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;

    private TalkAdapter talkAdapter;
    private SCTalkPresent mPresenter;

    //服务器列表已返回(之后不再用本地列表覆盖)
    private boolean bLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sungocar_talkfragment, null);

        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    void InitData() {
        mPresenter = new SCTalkPresent(this);
        // The adapter is built with an empty list here; the presenter's list reaches it through
        // LoadModel, so GetList and the adapter are expected to share that list.
        talkAdapter = new TalkAdapter(new ArrayList<Conversation>());
        // 列表就是Model的列表
        mPresenter.LoadModel(new SCTalkModel());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider colour is ARGB: alpha ff followed by the RGB value e0e0e3.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2)
                .build());
        jkrvList.setAdapter(talkAdapter);

        talkAdapter.setOnItemClickListener(new TalkAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, Conversation data) {
                GotoChat(data);
                return true;
            }
        });

        // 会话接口没有页码, 只做下拉刷新
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down asks the presenter for the list again; UpList ends the refresh
                // animation when the data arrives.
                mPresenter.LoadList();
            }
        });

        // The Enter key-up on the keyword field and a click on the search text do the same thing:
        // close the keyboard and refresh with the text from GetKeyword. Repeats within 500 ms are
        // dropped.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.Refresh();
                    }
                });

        // The local list is shown first and autoRefresh then starts the server load, so the screen
        // is not empty while the network call runs.
        LoadLocal();
        jkrRefresh.autoRefresh();
    }

    /**
     * 本地会话(当前身份), 新的在前
     */
    void LoadLocal() {
        // Only the conversations stored under the current certificate id are read.
        List<Conversation> list = ConversationDatabase.getInstance(getActivity()).getConversationDao()
                .getAllConversations(SCAccountManager.getCertificateId());
        // When server data has already arrived, the local copy is ignored so that it cannot
        // overwrite newer data.
        if (list == null || bLoaded) return;

        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Times are compared as strings in descending order, and a null time counts as the
                // empty string; for example, "b" comes before "a", and an entry with no time goes
                // last.
                String ta = a.getUpdateOn() == null ? "" : a.getUpdateOn();
                String tb = b.getUpdateOn() == null ? "" : b.getUpdateOn();
                return tb.compareTo(ta);
            }
        });
        // The shared list is refilled in place rather than replaced, so the adapter's list stays
        // the same object.
        mPresenter.GetList().clear();
        mPresenter.GetList().addAll(list);
        UpdateList();
    }

    /**
     * 服务器会话转成本地会话: ConversationId 为服务器Id, Id 为 身份_对方_类型
     */
    void ToLocal(List<Conversation> list) {
        String tIdentityID = SCAccountManager.GetInstance().GetIdentityID();
        for (Conversation conversation : list) {
            // Entries that already have a ConversationId were converted before and are skipped, so
            // UpList and SaveList can both run on the same list without converting it twice.
            if (conversation == null || conversation.getConversationId() != null) continue;

            conversation.setConversationId(conversation.getId());
            conversation.setIdentityID(tIdentityID);
            // The other party is whichever end is not the current identity. For example, identity
            // A with target A and sender B gives other B; with type 1 the Id becomes A_B_1, and a
            // null type gives A_B_0.
            String tOther = tIdentityID.equals(conversation.getTargetId()) ? conversation.getFromId() : conversation.getTargetId();
            conversation.setId(tIdentityID + "_" + tOther + "_" + (conversation.getType() == null ? 0 : conversation.getType()));
        }
    }

    /**
     * 进入聊天, 清掉该会话的未读数
     */
    void GotoChat(Conversation conversation) {
        // A conversation from LoadLocal or from ToLocal carries a ConversationId; without it, or
        // without a target, the chat cannot be opened.
        if (conversation.getConversationId() == null || conversation.getTargetId() == null) {
            JKToast.Show("联系对象不存在！", 1);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("Type", conversation.getType());
        intent.putExtra("TargetID", conversation.getConversationId());
        // When the current identity is the target, the chat partner is the sender; otherwise it is
        // the target.
        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            intent.putExtra("ID", conversation.getFromId());
            intent.putExtra("Title", conversation.getFromName());
            if (conversation.getLastMsg() == null) {
                intent.putExtra("UserType", conversation.getType());
            } else {
                // The last message decides the user type: "0" when the sender id equals the
                // sender's certify id, otherwise "1".
                if (conversation.getLastMsg().getFromId() != null && conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {//个人发送的
                    intent.putExtra("UserType", "0");
                } else {//认证号发送的
                    intent.putExtra("UserType", "1");
                }
            }
        } else {
            intent.putExtra("ID", conversation.getTargetId());
            intent.putExtra("Title", conversation.getTargetName());
            if (conversation.getLastMsg() == null) {
                intent.putExtra("UserType", conversation.getType());
            } else {
                // When either of these ids is null, no UserType extra is added.
                if (conversation.getLastMsg().getTarget() != null && conversation.getLastMsg().getTargetId() != null) {
                    if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId()))
                        intent.putExtra("UserType", "0");
                    else
                        intent.putExtra("UserType", "1");
                }
            }
        }

        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        // Counts are kept per identity: the key identity_Id holds this conversation's unread
        // count, and the key identity holds the total.
        int count = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getId()));
        config.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getId(), "0");
        //获取总数量
        int num = JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID()));
        // The total drops by this conversation's count and does not go below zero; for example, a
        // total of 5 minus 3 leaves 2, and 2 minus 3 leaves 0.
        int count1 = num - count < 0 ? 0 : num - count;
        config.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(count1));
        //去掉角标
        SCApplication.unReadCount = SCApplication.unReadCount - count;
        if (SCApplication.unReadCount < 0) {
            SCApplication.unReadCount = 0;
        }
        ShortcutBadger.applyCount(getActivity(), SCApplication.unReadCount);
        // The event reaches this page's own handler below, which redraws the rows with their new
        // counts.
        EventBus.getDefault().post(new SCUpdateCountEvent());

        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * 新消息: 该会话移到最前
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewMessageEvent event) {
        Conversation data = event.getData();
        if (data == null || data.getId() == null) return;
        // An event for another identity is ignored; one with no identity is accepted.
        if (data.getIdentityID() != null && !data.getIdentityID().equals(SCAccountManager.GetInstance().GetIdentityID())) return;

        ArrayList<Conversation> list = mPresenter.GetList();
        // Any older entry with the same local Id is removed first, so the conversation appears
        // only once, at the top.
        for (int i = 0; i < list.size(); i++) {
            if (data.getId().equals(list.get(i).getId())) {
                list.remove(i);
                break;
            }
        }
        list.add(0, data);
        UpdateList();
    }

    /**
     * 未读数变化: 刷新角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        UpdateList();
    }

    @Override
    public void SetList(ArrayList<Conversation> a_cList) {
        talkAdapter.Update(a_cList);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void UpList(ArrayList<Conversation> a_cList) {
        // The flag is set before the list is replaced, so a later LoadLocal cannot bring back the
        // local copy.
        bLoaded = true;
        // Server entries are converted to local Ids first, so later new-message events can match
        // them by Id.
        ToLocal(a_cList);
        mPresenter.GetList().clear();
        mPresenter.GetList().addAll(a_cList);
        UpdateList();
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void SaveList(ArrayList<Conversation> a_cList) {
        ToLocal(a_cList);
        // The whole list is inserted in one call as an array.
        ConversationDatabase.getInstance(getActivity()).getConversationDao()
                .insert(a_cList.toArray(new Conversation[a_cList.size()]));
    }

    @Override
    public void UpdateList() {
        talkAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadMoreComplete(boolean bHaveNext) {
        // The null check keeps these callbacks from failing when the view is missing; with
        // bHaveNext false the refresh layout is marked as having no more pages.
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            if (!bHaveNext) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String strMsg) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(strMsg, 1);
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top before refreshing, so the list starts from its first row.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }
}
