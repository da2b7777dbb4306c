/*
 * Lists users as SCAddFriendView rows in a RecyclerView, one per SCIMUserBean. The adapter holds
 * no selection state. A tap on a row posts an SCAddFriendTalkEvent on the default EventBus
 * carrying that row's bean, and the registered subscriber decides what happens next. Update swaps
 * the list reference and redraws all rows.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCAddFriendTalkEvent;
import com.cjj.sungocar.view.holder.SCAddFriendView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCAddFriendAdapter extends RecyclerView.Adapter {
    /**
     * The constructor and Update replace this reference; the list is never copied.
     */
    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    public SCAddFriendAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        SCAddFriendView itemView = new SCAddFriendView(paramViewGroup.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new SCAddFriendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SCAddFriendViewHolder hotelListViewHolder = (SCAddFriendViewHolder) viewHolder;
        hotelListViewHolder.Update(a_scpfbList.get(i));
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCAddFriendViewHolder extends RecyclerView.ViewHolder {
        public SCAddFriendViewHolder(SCAddFriendView itemView) {
            super(itemView);
            scpgvView = itemView;
        }

        SCAddFriendView scpgvView;

        public void Update(SCIMUserBean sccbData) {
            scpgvView.Update(sccbData);
            // A new listener is attached on each bind, so a recycled row posts the bean it shows
            // now, not the bean from its earlier position.
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SCAddFriendTalkEvent(sccbData));
                }
            });
        }
    }
}
