/*
 * Lists blacklisted entries as swipeable rows built from SCBlackListView, on top of the swipe
 * library's RecyclerSwipeAdapter. The list is held by reference, and Update replaces it and
 * redraws all rows. Every row's swipe layout is looked up under one resource id. Row content is
 * passed to the view as it is, and no taps are handled here.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.view.holder.SCBlackListView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class SCBlackListAdapter extends RecyclerSwipeAdapter {

    private ArrayList<SCBlacklistBean> a_sccbList = new ArrayList();

    public SCBlackListAdapter(ArrayList<SCBlacklistBean> a_sccbList){
        // The caller's list is kept by reference, so its size is what getItemCount reports.
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCBlacklistBean> a_sccbList){
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCBlackListView sccvView = new SCBlackListView(parent.getContext());
        sccvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The holder class bears a new-friend name but wraps the blacklist row view.
        return new SCNewfriendListViewHolder(sccvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SCNewfriendListViewHolder sccvHolder = (SCNewfriendListViewHolder) holder;
        sccvHolder.Update(a_sccbList.get(position));

    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The id is the same for every position, so each row's layout needs a view with this id
        // for swiping to work.
        return R.id.swipe;
    }

    static class SCNewfriendListViewHolder extends RecyclerView.ViewHolder{

        SCBlackListView blackListView;

        public SCNewfriendListViewHolder(SCBlackListView sccvView) {
            super(sccvView);

             this.blackListView = sccvView;
        }

        public void Update(SCBlacklistBean sccbData){
            // Only fills the view. Any swipe actions belong to SCBlackListView or its layout.
            blackListView.Update(sccbData);
        }
    }
}
