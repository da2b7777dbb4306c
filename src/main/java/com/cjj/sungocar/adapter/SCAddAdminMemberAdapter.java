/*
 * Presents members as checkable SCGroupMemberView rows. The current selection is kept in two
 * linked structures: a list for callers and a map from user id to bean for fast lookup while
 * binding. UpdateSelect installs the selection and rebuilds the map. Each row's click toggles
 * membership in both and updates its check mark. The list passed to UpdateSelect is stored, not
 * copied, so the caller's own list grows and shrinks as rows are tapped.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCAddAdminMemberAdapter extends RecyclerView.Adapter {
    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();
    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCAddAdminMemberAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect) {
        this.a_scpfbSelect = a_scpfbSelect;
        // The map is rebuilt from scratch so ids from an earlier selection do not stay checked;
        // with duplicate ids the last bean wins. No refresh is triggered here, so call this before
        // Update or the first bind to get the check marks drawn.
        h_scpfbSelect = new HashMap<>();
        for (SCIMUserBean item : a_scpfbSelect
                ) {
            h_scpfbSelect.put(item.getId(), item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        SCGroupMemberView itemView = new SCGroupMemberView(paramViewGroup.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new SCPublicGroupMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SCPublicGroupMemberViewHolder hotelListViewHolder = (SCPublicGroupMemberViewHolder) viewHolder;
        hotelListViewHolder.Update(a_scpfbList.get(i), a_scpfbSelect, h_scpfbSelect);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCPublicGroupMemberViewHolder extends RecyclerView.ViewHolder {
        public SCPublicGroupMemberViewHolder(SCGroupMemberView itemView) {
            super(itemView);
            scpgvView = itemView;
        }

        SCGroupMemberView scpgvView;

        public void Update(SCIMUserBean sccbData, ArrayList<SCIMUserBean> a_scpfbSelect, HashMap<String, SCIMUserBean> h_scpfbSelect) {
            // A row is checked when its id is in the map, even if the bean stored there is a
            // different object.
            scpgvView.Update(sccbData, h_scpfbSelect.get(sccbData.getId()) != null ? true : false);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h_scpfbSelect.get(sccbData.getId()) != null) {
                        // Removes the bean stored under the id rather than the row's own bean, so
                        // an entry given to UpdateSelect as a different object with the same id is
                        // still taken out of the list.
                        a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                        h_scpfbSelect.remove(sccbData.getId());
                        scpgvView.Uncheck();
                    } else {
                        // List and map are changed together so they stay in step; the view toggles
                        // its own check mark instead of being rebound.
                        a_scpfbSelect.add(sccbData);
                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                        scpgvView.Check();
                    }
                }
            });
        }
    }
}
