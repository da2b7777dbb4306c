/*
 * Lists locally stored single-chat conversations as transfer targets. onActivityCreated calls
 * InitData, which builds the adapter and list styling and then has LoadList read the conversation
 * store once. Nothing in this class reloads the list later. Tapping a row works out the other
 * party of that conversation and opens TransferPayActivity1 with that ID and the Account extra
 * copied from the host activity.
 */
package com.cjj.sungocar.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.ConversationDatabase;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.v.TransferPayActivity1;
import com.cjj.sungocar.v.adapter.TransferLastAdapter;
import com.cjj.sungocar.view.SCBaseFragment;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 转账-最近联系人: 本地保存的单聊会话(新的在前), 点选后进入转账页面
 */
public class TransferLastFragment extends SCBaseFragment {

    JKRecyclerView jkrvList;
    TextView text;

    private TransferLastAdapter tlaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout file's root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_transfer_last, null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        text = (TextView) view.findViewById(R.id.text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so jkrvList and text are already bound when InitData uses them.
        InitData();
    }

    void InitData() {
        tlaAdapter = new TransferLastAdapter(new ArrayList<Conversation>());
        tlaAdapter.setOnItemClickListener(new TransferLastAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, Conversation sccbData) {
                // 对方: 不是自己发出的取发送者, 否则取接收者
                String tID;
                // If fromId is B and my identity is A, the payee is B; if fromId is A, the payee
                // is targetId.
                if (!SCAccountManager.GetInstance().GetIdentityID().equals(sccbData.getFromId())) {
                    tID = sccbData.getFromId();
                } else {
                    tID = sccbData.getTargetId();
                }
                Intent intent = new Intent(getActivity(), TransferPayActivity1.class);
                intent.putExtra("ID", tID);
                intent.putExtra("Account", getActivity().getIntent().getStringExtra("Account"));
                // UserType is always 0 for payees chosen from this list.
                intent.putExtra("UserType", 0);
                startActivity(intent);
            }
        });
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2).build());
        jkrvList.setAdapter(tlaAdapter);

        LoadList();
    }

    /**
     * 读出当前身份的本地会话, 只留单聊(type 0), 按更新时间从新到旧
     */
    void LoadList() {
        List<Conversation> a_cList = ConversationDatabase.getInstance(getActivity())
                .getConversationDao()
                .getAllConversations(SCAccountManager.getCertificateId());
        List<Conversation> a_cLast = new ArrayList<>();
        if (a_cList != null) {
            for (Conversation conversation : a_cList) {
                // Null entries and null types are skipped before the comparison with 0, which
                // would otherwise throw while unboxing a null type.
                if (conversation != null && conversation.getType() != null && conversation.getType() == 0) {
                    a_cLast.add(conversation);
                }
            }
        }
        Collections.sort(a_cLast, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation c1, Conversation c2) {
                // The strings are compared with t2 first, so larger values come first, and a null
                // updateOn becomes "" and sorts last. This matches time order only when all values
                // share one fixed-width format.
                String t1 = c1.getUpdateOn() == null ? "" : c1.getUpdateOn();
                String t2 = c2.getUpdateOn() == null ? "" : c2.getUpdateOn();
                return t2.compareTo(t1);
            }
        });
        tlaAdapter.Update(a_cLast);
        // The empty-state label shows only when no single chat passed the filter.
        text.setVisibility(a_cLast.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
