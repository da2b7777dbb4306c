/*
 * Shows cities with at most one row marked as chosen, and posts an SCSelectCityEvent with the
 * tapped city on the default EventBus. The chosen row is tracked by position, not by city, so
 * after the list changes the mark stays on the same index. Neither Update nor UpdateSelect redraws
 * anything. A new list or mark appears only when the caller triggers a refresh.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.event.SCSelectCityEvent;
import com.cjj.sungocar.view.holder.SCCityView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCCityAdapter extends RecyclerView.Adapter{

    private ArrayList<SCCityBean> a_scpdCity = new ArrayList();
    /**
     * -1 matches no position, so no row is marked until UpdateSelect is called.
     */
    private int nIndex = -1;

    public SCCityAdapter(ArrayList<SCCityBean> a_scpdCity){
        this.a_scpdCity = a_scpdCity;
    }

    public void Update(ArrayList<SCCityBean> a_scpdCity){
        this.a_scpdCity = a_scpdCity;
    }

    public void UpdateSelect(int nIndex){
        // Any int is accepted. A value outside 0 to size-1 simply marks no row.
        this.nIndex = nIndex;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCCityView scuvView = new SCCityView(parent.getContext());
        scuvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SCCityViewHolder(scuvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SCCityViewHolder scuvHolder = (SCCityViewHolder) holder;
        // A row is marked when its position equals nIndex. For example, nIndex 2 marks the third
        // city and no other.
        scuvHolder.Update(a_scpdCity.get(position), position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scpdCity.size();
    }

    static class SCCityViewHolder extends RecyclerView.ViewHolder{

        SCCityView cityView;

        public SCCityViewHolder(SCCityView scuvView) {
            super(scuvView);

            this.cityView = scuvView;
        }

        public void Update(final SCCityBean sccbBean, boolean bElect){
            cityView.Update(sccbBean, bElect);
            // The listener is set again at each bind, so a recycled view posts the city it shows
            // now.
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new SCSelectCityEvent(sccbBean));
                }
            });
        }
    }
}
