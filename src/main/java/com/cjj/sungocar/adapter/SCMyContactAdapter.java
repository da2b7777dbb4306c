/*
 * Lists contacts as checkable rows and keeps the checked ones in a list and in a map keyed by
 * cellphone. The caller supplies the selection list through UpdateSelect, and row clicks edit that
 * same list in place alongside the map, so the caller reads the result straight from its own list.
 * Binding reads only the map to decide whether a row shows as checked.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.holder.SCMyContactView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCMyContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field has no default, so a non-null list must reach the constructor or Update before
     * the item count is asked for.
     */
    private ArrayList<SCContactBean> a_sccbList;
    private ArrayList<SCContactBean> a_sccbSelect = new ArrayList<>();
    /**
     * Cellphone acts as the key: two contacts with the same number share one entry, the later one
     * wins, and both rows show as checked.
     */
    private HashMap<String, SCContactBean> h_sccbSelect = new HashMap<>();

    public SCMyContactAdapter(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the map from the given list, then redraws every row so the checkmarks match the new
     * selection.
     */
    public void UpdateSelect(ArrayList<SCContactBean> a_sccbSelect) {
        this.a_sccbSelect = a_sccbSelect;
        h_sccbSelect = new HashMap<>();
        for(SCContactBean scContactBean: a_sccbSelect){
            h_sccbSelect.put(scContactBean.getCellphone(), scContactBean);
        }

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCMyContactView scpgvView = new SCMyContactView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCMyContactViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCMyContactViewHolder) holder).Update(a_sccbList.get(position), a_sccbSelect, h_sccbSelect);
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCMyContactViewHolder extends RecyclerView.ViewHolder {

        SCMyContactView scpgvView;

        public SCMyContactViewHolder(SCMyContactView scpgvView) {
            super(scpgvView);
            this.scpgvView = scpgvView;
        }

        public void Update(final SCContactBean scContactBean, final ArrayList<SCContactBean> a_sccbSelect, final HashMap<String, SCContactBean> h_sccbSelect) {
            // Reads getCellphone on the bean directly, so every contact in the list must be
            // non-null.
            scpgvView.Update(scContactBean, h_sccbSelect.get(scContactBean.getCellphone()) != null);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(h_sccbSelect.get(scContactBean.getCellphone()) != null){ //已经选中
                        // Removes the bean held in the map, which is the one added to the list,
                        // then the key, so the list and the map stay matched.
                        a_sccbSelect.remove(h_sccbSelect.get(scContactBean.getCellphone()));
                        h_sccbSelect.remove(scContactBean.getCellphone());
                        scpgvView.Uncheck();
                    }else{
                        a_sccbSelect.add(scContactBean);
                        h_sccbSelect.put(scContactBean.getCellphone(), scContactBean);
                        scpgvView.Check();
                    }
                }
            });
        }
    }
}
