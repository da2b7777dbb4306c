/*
 * Shows a list of groups as invite rows, filling each row view from the group at its position. The
 * list passed in or given to Update is held by reference. The getter returns that same live list,
 * so callers can read or change what the adapter shows.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.holder.SCInviteView;

import java.util.ArrayList;

public class SCInviteAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList<>();
    /**
     * Returns the live list, not a copy; edits made through it show only after a refresh.
     */
    public ArrayList<SCGroupBean> getA_scpfbList() {
        return a_scpfbList;
    }
    public SCInviteAdapter(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCInviteView scpgvView = new SCInviteView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCInviteViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCInviteViewHolder) holder).Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, which Update can set, is replaced with an empty one, so the count becomes 0
        // and no row is bound from it.
        if(a_scpfbList == null){
            a_scpfbList = new ArrayList<>();
        }
        return a_scpfbList.size();
    }

    static class SCInviteViewHolder extends RecyclerView.ViewHolder {

        SCInviteView scpgvView;

        public SCInviteViewHolder(SCInviteView scpgvView) {
            super(scpgvView);
            this.scpgvView = scpgvView;
        }

        public void Update(SCGroupBean groupbean) {
            scpgvView.Update(groupbean);
        }
    }
}
