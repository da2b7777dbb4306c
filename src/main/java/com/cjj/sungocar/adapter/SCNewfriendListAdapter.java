/*
 * Shows friend requests in swipeable rows, filling each row view from the request at its position.
 * The adapter holds the caller's list by reference. The swipe library finds the swipeable part of
 * each row through the layout id returned at the end.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.view.holder.SCNewfriendView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class SCNewfriendListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private ArrayList<SCFriendApplyBean> a_sccbList = new ArrayList<>();

    public SCNewfriendListAdapter(ArrayList<SCFriendApplyBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    /**
     * Swaps the list reference and redraws every row; later changes to that list appear only after
     * another refresh.
     */
    public void Update(ArrayList<SCFriendApplyBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCNewfriendView scnfvView = new SCNewfriendView(parent.getContext());
        scnfvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCNewfriendListViewHolder(scnfvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCNewfriendListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCNewfriendListViewHolder extends RecyclerView.ViewHolder {

        SCNewfriendView scnfvView;

        public SCNewfriendListViewHolder(SCNewfriendView scnfvView) {
            super(scnfvView);
            this.scnfvView = scnfvView;
        }

        /**
         * Hands the whole request to the row view, which decides what to display.
         */
        public void Update(SCFriendApplyBean sccbData) {
            scnfvView.Update(sccbData);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row view must contain a swipe layout with this id, and the same id is used for all
        // positions.
        return R.id.swipe;
    }
}
