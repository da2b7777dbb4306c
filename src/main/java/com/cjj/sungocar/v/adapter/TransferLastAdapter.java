/*
 * Shows a list of Conversation records as TransferLastView rows and forwards row clicks to an
 * optional listener. The public first flag starts true and stays true until the last position has
 * been bound. Each row's view receives the flag's value at the moment it is bound. Update replaces
 * the list reference and redraws, but it does not reset the flag.
 */
package com.cjj.sungocar.v.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.v.view.TransferLastView;

import java.util.ArrayList;
import java.util.List;

/**
 * List适配器-转账
 */
public class TransferLastAdapter extends RecyclerView.Adapter {

    private List<Conversation> a_sccbList = new ArrayList<>();
    private onItemClickListener onItemClickListener;
    /**
     * Public so callers can read or reset it; nothing in this adapter sets it back to true.
     */
    public boolean first=true;

    public TransferLastAdapter(ArrayList<Conversation> list) {
        a_sccbList = list;
    }

    public TransferLastAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TransferLastAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list itself and redraws all rows.
     */
    public void Update(List<Conversation> newList) {
        a_sccbList = newList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        TransferLastView newView = new TransferLastView(parent.getContext());
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TransferLastAdapter.SCTalkHolder(newView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransferLastAdapter.SCTalkHolder viewHolder = (TransferLastAdapter.SCTalkHolder) holder;
        // The flag is cleared before binding, so the last row already sees false. Example with
        // three items bound in order: positions 0 and 1 get true, position 2 gets false, and every
        // later bind, recycled rows included, gets false.
        if (position==a_sccbList.size()-1){
            first=false;
        }
        viewHolder.Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    class SCTalkHolder extends RecyclerView.ViewHolder {
        TransferLastView sctvView;

        public SCTalkHolder(TransferLastView itemView) {
            super(itemView);
            sctvView = itemView;
        }

        public void Update(final Conversation sccbData) {
            if (sccbData != null) {
                // Passes the current flag value along with the conversation.
                sctvView.Update(sccbData,first);
                sctvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is looked up at click time, so a later
                        // setOnItemClickListener also affects rows already bound.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, sccbData);
                        }
                    }
                });
            }
        }
    }

    public interface onItemClickListener {
        void onItemClick(View v, Conversation sccbData);
    }
}
