/*
 * Lists group members as rows that can be checked and unchecked, keeping a selection list and an
 * id-keyed map of the same members in step. The caller hands in the selection list through
 * UpdateSelect, and row clicks then add to or remove from that very list and the map, so the
 * caller sees the choices without any callback. The map answers whether a member is selected in
 * constant time when a row is bound.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();
    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();
    /**
     * Maps member id to the selected bean; it must hold the same members as the selection list,
     * since binding reads only the map while clicks edit both.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCGroupMemberAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the map from the given list, and a member whose id repeats keeps only the last bean
     * in the map. Rows are not redrawn here, so rows on screen show the new selection when they
     * are next bound.
     */
    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect) {
        this.a_scpfbSelect = a_scpfbSelect;
        h_scpfbSelect = new HashMap<String, SCIMUserBean>();
        for(SCIMUserBean sciBean: this.a_scpfbSelect){
            h_scpfbSelect.put(sciBean.getId(), sciBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCGroupMemberView scpgvView = new SCGroupMemberView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCPublicGroupMemberViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCPublicGroupMemberViewHolder) holder).Update(a_scpfbList.get(position), a_scpfbSelect, h_scpfbSelect);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCPublicGroupMemberViewHolder extends RecyclerView.ViewHolder {

        SCGroupMemberView scpgvView;

        public SCPublicGroupMemberViewHolder(SCGroupMemberView scpgvView) {
            super(scpgvView);
            this.scpgvView = scpgvView;
        }

        public void Update(final SCIMUserBean sccbData, final ArrayList<SCIMUserBean> a_scpfbSelect
                , final HashMap<String, SCIMUserBean> h_scpfbSelect) {
            // A null member is looked up under a fallback key instead of calling getId on null, so
            // its row is drawn unchecked.
            scpgvView.Update(sccbData, h_scpfbSelect.get(sccbData == null?"":sccbData.getId()) != null);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sccbData != null && sccbData.getId() != null) {
                        // Takes the exact bean stored in the map out of the list, then drops the
                        // map entry, so both collections stay matched.
                        if(h_scpfbSelect.get(sccbData.getId()) != null) { //如果选中
                            a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                            h_scpfbSelect.remove(sccbData.getId());
                            scpgvView.Uncheck();
                        }else{
                            a_scpfbSelect.add(sccbData);
                            h_scpfbSelect.put(sccbData.getId(), sccbData);
                            scpgvView.Check();
                        }
                    }else{
                        // A member without an object or id cannot be keyed, so selecting it is
                        // refused with a short toast.
                        ToastUtils.showShort("该成员对象或者id为空，无法选择！");
                    }
                }
            });
        }
    }
}
