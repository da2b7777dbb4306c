/*
 * Shows a list of groups, one SCAddGroupView per row, and turns a tap on a row into an
 * SCAddGroupApplyEvent on the default EventBus that carries that row's group. The adapter holds
 * the caller's list by reference, and Update swaps in a new list and redraws every row. No other
 * state is kept, so each click sends only the group its row was last bound to.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCAddGroupApplyEvent;
import com.cjj.sungocar.view.holder.SCAddGroupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCAddGroupAdapter extends RecyclerView.Adapter{

    /**
     * Replaced by the constructor's list before any row is built, so the empty list here is never
     * shown.
     */
    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList();


    public SCAddGroupAdapter(ArrayList<SCGroupBean> a_scpfbList){
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCGroupBean> a_scpfbList){
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, so viewType is not checked.
        SCAddGroupView sccvView = new SCAddGroupView(parent.getContext());
        sccvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SCAddGroupViewHolder(sccvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SCAddGroupViewHolder sccvHolder = (SCAddGroupViewHolder) holder;
        // The position comes from RecyclerView and stays below getItemCount, which reads the same
        // list.
        sccvHolder.Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCAddGroupViewHolder extends RecyclerView.ViewHolder{

        SCAddGroupView groupView;

        public SCAddGroupViewHolder(SCAddGroupView sccvView) {
            super(sccvView);

            this.groupView = sccvView;
        }

        public void Update(final SCGroupBean sccbData){
            groupView.Update(sccbData);
            // The listener is set again at each bind, so a recycled view posts the group it shows
            // now and not one from an earlier position.
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SCAddGroupApplyEvent(sccbData));
                }
            });
        }
    }
}
