/*
 * Binds a list of SCContactBean contacts to RecyclerView rows, each a TransferFriendView, inside a
 * swipe adapter that uses one swipe layout id for all rows. The constructor and Update store the
 * caller's list itself, so later changes the caller makes to that list show up here after the next
 * notify. A row click goes to the optional onItemClickListener. getSelectList toggles the clicked
 * contact's select flag and returns every contact now selected.
 */
package com.cjj.sungocar.v.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.v.view.TransferFriendView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List适配器-转账,好友
 */

    public class TransferFriendListAdapter extends  RecyclerSwipeAdapter {

    /**
     * The initial empty list is always replaced by the constructor; if null is passed,
     * getItemCount throws on size().
     */
    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();
    private onItemClickListener onItemClickListener;

    public TransferFriendListAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TransferFriendListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TransferFriendListAdapter(ArrayList<SCContactBean> list) {
        a_sccbList = list;
    }

    /**
     * Swaps in the new list reference and redraws every row, since no finer change notification is
     * sent.
     */
    public void Update(ArrayList<SCContactBean> newList) {
        a_sccbList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same view id is returned for every position.
        return R.id.swipe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        // Rows are built in code, not inflated, so layout params are set here: full parent width,
        // height wrapped to content.
        TransferFriendView newView = new TransferFriendView(parent.getContext());
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCFriendListViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SCFriendListViewHolder.
        TransferFriendListAdapter.SCFriendListViewHolder viewHolder = (TransferFriendListAdapter
                .SCFriendListViewHolder) holder;
        viewHolder.Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder {
        TransferFriendView friendView;

        public SCFriendListViewHolder(TransferFriendView itemView) {
            super(itemView);
            friendView = itemView;
        }

        /**
         * On a null entry the row keeps whatever it showed and the click listener it got when it
         * was last bound.
         */
        public void Update(final SCContactBean sccbData) {
            if (sccbData != null) {
                friendView.Update(sccbData);
                friendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the click happens, so one set after binding
                        // still receives clicks; its boolean result is ignored.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, sccbData);
                        }
                    }
                });
            }
        }
    }

    public interface onItemClickListener {
        boolean onItemClick(View v, SCContactBean sccbData);
    }

    /**
     * Toggles every contact whose non-null id equals sccbData's id, then collects all contacts
     * with the select flag set, in list order. Example: A selected, B and C not; clicking B sets B
     * and returns [A, B]; clicking B again returns [A]. A null sccbData or id toggles nothing and
     * just returns the current selection.
     */
    public List<SCContactBean> getSelectList(SCContactBean sccbData) {
        List<SCContactBean> list=new ArrayList<>();
        for (SCContactBean c : a_sccbList) {

            if (null != c && null != c.getId()
                    && (null != sccbData && null != sccbData.getId() && sccbData.getId()
                    .equals(c.getId()))) {
                c.setSelect(!c.isSelect());
            }
            if (c.isSelect()){
                list.add(c);
            }
        }
        // Redraws all rows so the toggled selection state becomes visible.
        notifyDataSetChanged();
        return list;
    }
}
