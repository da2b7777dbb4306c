/*
 * Shows districts with at most one row marked as chosen, and posts an SCSelectDistrictEvent with
 * the tapped district on the default EventBus. The chosen row is stored as a position, so it keeps
 * pointing at the same index when the list is swapped. Update and UpdateSelect only store their
 * values and never call notify, so the caller must refresh the list for a new list or mark to
 * appear.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.cjj.sungocar.data.event.SCSelectDistrictEvent;
import com.cjj.sungocar.view.holder.SCDistrictView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCDistrictAdapter extends RecyclerView.Adapter{

    private ArrayList<SCDistrictBean> a_scdbCity = new ArrayList();
    /**
     * -1 is below every valid position, so no row starts marked.
     */
    private int nIndex = -1;

    public SCDistrictAdapter(ArrayList<SCDistrictBean> a_scdbCity){
        this.a_scdbCity = a_scdbCity;
    }

    public void Update(ArrayList<SCDistrictBean> a_scdbCity){
        this.a_scdbCity = a_scdbCity;
    }

    public void UpdateSelect(int nIndex){
        // Any value is stored as given. A value past the end marks no row.
        this.nIndex = nIndex;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCDistrictView scuvView = new SCDistrictView(parent.getContext());
        scuvView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SCDistrictViewHolder(scuvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SCDistrictViewHolder scuvHolder = (SCDistrictViewHolder) holder;
        // A row is marked when its position equals nIndex. For example, nIndex 1 marks the second
        // district only.
        scuvHolder.Update(a_scdbCity.get(position), position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scdbCity.size();
    }

    static class SCDistrictViewHolder extends RecyclerView.ViewHolder{

        SCDistrictView districtView;

        public SCDistrictViewHolder(SCDistrictView scuvView) {
            super(scuvView);

            this.districtView = scuvView;
        }

        public void Update(final SCDistrictBean scdbBean, boolean bElect){
            districtView.Update(scdbBean, bElect);
            // Reassigned at each bind, so a recycled view posts the district it now shows and not
            // an earlier one.
            districtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new SCSelectDistrictEvent(scdbBean));
                }
            });
        }
    }
}
