/*
 * Binds SCContactBean contacts to TransferNormalView rows inside a swipe adapter, using a single
 * swipe layout id. Rows only display data: no click listener is attached, and the view holder is
 * static and keeps no adapter state. The constructor and Update store the caller's list itself,
 * and Update redraws every row.
 */
package com.cjj.sungocar.v.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.v.view.TransferNormalView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

/**
 * List适配器-转账
 */
public class TransferNormalListAdapter extends RecyclerSwipeAdapter {

    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

    public TransferNormalListAdapter(ArrayList<SCContactBean> list) {
        a_sccbList = list;
    }

    /**
     * Stores the new list reference and refreshes all rows, so it works for any change, including
     * a different size.
     */
    public void Update(ArrayList<SCContactBean> newList) {
        a_sccbList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same view id is used for every position.
        return R.id.swipe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        TransferNormalView newView = new TransferNormalView(parent.getContext());
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCNormalListViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SCNormalListViewHolder.
        SCNormalListViewHolder viewHolder = (SCNormalListViewHolder) holder;
        viewHolder.Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCNormalListViewHolder extends RecyclerView.ViewHolder {
        TransferNormalView normalView;

        public SCNormalListViewHolder(TransferNormalView itemView) {
            super(itemView);
            normalView = itemView;
        }

        /**
         * Hands the item, even a null one, straight to the view without a check.
         */
        public void Update(final SCContactBean sccbData) {
            normalView.Update(sccbData);
        }
    }
}
