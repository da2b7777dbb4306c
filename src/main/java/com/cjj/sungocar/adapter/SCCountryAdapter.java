/*
 * Shows countries with at most one row marked as chosen, tracked by position. A tap posts the
 * SCCountryBean itself on the default EventBus, not a wrapping event, so subscribers must take
 * that bean type. Update and UpdateSelect only store their arguments and do not redraw, so the
 * caller has to trigger a refresh before the change shows.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCCountryBean;
import com.cjj.sungocar.view.holder.SCCountryView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCCountryAdapter extends RecyclerView.Adapter{

    private ArrayList<SCCountryBean> a_scpdCountry = new ArrayList();
    /**
     * -1 matches no position, so nothing is marked until UpdateSelect sets an index.
     */
    private int nIndex = -1;

    public SCCountryAdapter(ArrayList<SCCountryBean> a_scpdCountry){
        this.a_scpdCountry = a_scpdCountry;
    }

    public void Update(ArrayList<SCCountryBean> a_scpdCountry){
        this.a_scpdCountry = a_scpdCountry;
    }

    public void UpdateSelect(int nIndex){
        this.nIndex = nIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCCountryView scuvView = new SCCountryView(parent.getContext());
        scuvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SCCountryViewHolder(scuvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SCCountryViewHolder scuvHolder = (SCCountryViewHolder) holder;
        // A row is marked when its position equals nIndex. For example, nIndex 0 marks only the
        // first country.
        scuvHolder.Update(a_scpdCountry.get(position), position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scpdCountry.size();
    }

    static class SCCountryViewHolder extends RecyclerView.ViewHolder{

        SCCountryView countryView;

        public SCCountryViewHolder(SCCountryView scuvView) {
            super(scuvView);

            this.countryView = scuvView;
        }

        public void Update(final SCCountryBean scpbData, boolean bElect){
            countryView.Update(scpbData, bElect);
            // Set at each bind, so a reused view posts the country it currently shows.
            countryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(scpbData);
                }
            });
        }
    }
}
