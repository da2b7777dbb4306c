/*
 * Shows contacts in a swipeable RecyclerView, each row a FriendView bound to one SCContactBean.
 * Row clicks go to the single onItemClickListener, which is also handed to the FriendView so the
 * row itself can use it. getSelectList toggles the selection flag of the contact whose id matches
 * the given one and returns every contact now selected. The beans in the list therefore carry the
 * multi-selection state from one call to the next.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.holder.FriendView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerSwipeAdapter {
    public com.cjj.sungocar.adapter.FriendListAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(com.cjj.sungocar.adapter.FriendListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private onItemClickListener onItemClickListener;
    /**
     * The constructor and Update replace this reference rather than copy the list, so changes the
     * caller makes to that list appear on the next refresh.
     */
    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

    public FriendListAdapter(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        FriendView itemView = new FriendView(paramViewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows span the full width and take the
        // height of their content.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new SCFriendListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SCFriendListViewHolder hotelListViewHolder = (SCFriendListViewHolder) viewHolder;
        hotelListViewHolder.Update(a_sccbList.get(i));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder {
        public SCFriendListViewHolder(FriendView itemView) {
            super(itemView);
            aflvView = itemView;
        }

        FriendView aflvView;

        public void Update(SCContactBean sccbData) {
            if (sccbData != null) {
                aflvView.Update(sccbData, onItemClickListener);
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks; the boolean it returns is ignored.
                aflvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, sccbData);
                        }
                    }
                });
            }
        }
    }

    public List<SCContactBean> getSelectList(SCContactBean sccbData) {
        List<SCContactBean> ret = new ArrayList<>();
        for (SCContactBean item : a_sccbList
                ) {
            // Matching uses equals on the ids. A null target or id toggles nothing, but items that
            // are already selected are still collected. E.g. if A is selected and B is passed, B
            // becomes selected and the result is [A, B] in list order.
            if (item != null && item.getId() != null && sccbData != null && sccbData.getId() != null && sccbData.getId().equals(item.getId())) {
                item.setSelect(!item.isSelect());
            }
            // Null items are skipped here, as in the id check above.
            if (item != null && item.isSelect()) {
                ret.add(item);
            }
        }
        // Rebinds all rows so the changed flags are drawn.
        notifyDataSetChanged();
        return ret;
    }

    public interface onItemClickListener {
        boolean onItemClick(View view, SCContactBean sccbData);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the view with id swipe as its swipe layout.
        return R.id.swipe;
    }
}
