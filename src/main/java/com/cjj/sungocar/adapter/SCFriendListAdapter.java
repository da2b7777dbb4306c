/*
 * Shows a list of contacts in rows that can be swiped open, with one custom row view per contact.
 * The adapter keeps the caller's list itself, not a copy, and each bind hands the contact at that
 * position to the row's view. The swipe library tracks which row is open through its item manager
 * and through the layout id returned at the end.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.holder.SCFriendView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class SCFriendListAdapter  extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

    public SCFriendListAdapter(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    /**
     * Replaces the list reference and redraws every row; a later change the caller makes to that
     * same list appears only after another refresh.
     */
    public void Update(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCFriendView aflvView = new SCFriendView(parent.getContext());
        aflvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCFriendListViewHolder(aflvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Registers this row with the swipe item manager before its content is filled, so the open
        // or closed state kept for this position is applied to the recycled view.
        mItemManger.bindView(holder.itemView, position);

        ((SCFriendListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCFriendListViewHolder extends RecyclerView.ViewHolder {

        SCFriendView aflvView;

        public SCFriendListViewHolder(SCFriendView aflvView) {
            super(aflvView);
            this.aflvView = aflvView;
        }

        public void Update(SCContactBean sccbData) {
            aflvView.Update(sccbData);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row view must contain a swipe layout with this id, and the same id is used for
        // every position.
        return R.id.swipe;
    }
}
