/*
 * Binds SCIMUserBean users to TransferNewfriendView rows. Instead of taking a listener, a row
 * click posts an SCAddFriendTalkEvent that carries the clicked user to the default EventBus. The
 * holder is static and does not touch adapter state. Update stores the given list itself and
 * redraws every row.
 */
package com.cjj.sungocar.v.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SCAddFriendTalkEvent;
import com.cjj.sungocar.v.view.TransferNewfriendView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * List适配器-转账，新的朋友
 */

public class TransferNewfriendListAdapter extends RecyclerView.Adapter {

    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    public TransferNewfriendListAdapter(ArrayList<SCIMUserBean> list) {
        a_scpfbList = list;
    }

    /**
     * Replaces the list reference; a null list makes getItemCount throw.
     */
    public void Update(ArrayList<SCIMUserBean> newList) {
        a_scpfbList = newList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransferNewfriendView newView = new TransferNewfriendView(parent.getContext());
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCAddFriendViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SCAddFriendViewHolder viewHolder = (SCAddFriendViewHolder) holder;
        viewHolder.Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCAddFriendViewHolder extends RecyclerView.ViewHolder {
        TransferNewfriendView newFriendView;

        public SCAddFriendViewHolder(TransferNewfriendView itemView) {
            super(itemView);
            this.newFriendView = itemView;
        }

        /**
         * Unlike the other adapters, a null entry is not skipped and goes straight to the view's
         * Update.
         */
        public void Update(final SCIMUserBean sccbData) {
            newFriendView.Update(sccbData);
            newFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries the item captured when the row was bound, which is the
                    // data shown at the time of the click.
                    EventBus.getDefault().post(new SCAddFriendTalkEvent(sccbData));
                }
            });

        }
    }


}
