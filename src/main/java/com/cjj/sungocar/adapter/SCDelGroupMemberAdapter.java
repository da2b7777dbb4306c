/*
 * Lists group members with a check mark each and lets taps toggle members into a selection. The
 * selection is an ordered list, which is the caller's list once UpdateSelect runs, plus a map from
 * id to the stored bean. Each tap changes both and flips only the tapped row's check, with no full
 * redraw. Holders receive both structures at every bind, so rows keep the ones from their last
 * bind until they are rebound.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCDelGroupMemberAdapter extends RecyclerView.Adapter {

    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList();
    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList();
    /**
     * Keyed by getId. It decides each row's check and supplies the exact bean to remove from the
     * list.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCDelGroupMemberAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect) {
        this.a_scpfbSelect = a_scpfbSelect;
        // Rebuilt from the new list. A repeated id keeps the later bean in the map.
        h_scpfbSelect = new HashMap<>();
        for (SCIMUserBean sccbData : a_scpfbSelect) {
            h_scpfbSelect.put(sccbData.getId(), sccbData);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCGroupMemberView sccvView = new SCGroupMemberView(parent.getContext());
        sccvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SCPublicGroupMemberViewHolder(sccvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SCPublicGroupMemberViewHolder sccvHolder = (SCPublicGroupMemberViewHolder) holder;
        // The current list and map are passed in here, so a row's click edits whichever structures
        // were current at its last bind.
        sccvHolder.Update(a_scpfbList.get(position), a_scpfbSelect, h_scpfbSelect);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCPublicGroupMemberViewHolder extends RecyclerView.ViewHolder {

        SCGroupMemberView memberView;

        public SCPublicGroupMemberViewHolder(SCGroupMemberView sccvView) {
            super(sccvView);

            this.memberView = sccvView;
        }

        public void Update(final SCIMUserBean sccbData, final ArrayList<SCIMUserBean> a_scpfbSelect,
                           final HashMap<String, SCIMUserBean> h_scpfbSelect) {
            // Checked when the member's id is in the map, whether or not this is the same bean
            // object.
            memberView.Update(sccbData, h_scpfbSelect.get(sccbData.getId()) != null);
            memberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored bean is removed by reference, so the entry actually in the list
                    // goes even when the row's bean is a different object with the same id.
                    // Uncheck then updates just this row.
                    if (h_scpfbSelect.get(sccbData.getId()) != null) {
                        a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                        h_scpfbSelect.remove(sccbData.getId());
                        memberView.Uncheck();
                    } else {
                        // The row's bean is appended and mapped, and Check marks only this row
                        // without a redraw.
                        a_scpfbSelect.add(sccbData);
                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                        memberView.Check();
                    }
                }
            });
        }
    }
}
