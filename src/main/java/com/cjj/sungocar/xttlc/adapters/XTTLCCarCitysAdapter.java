/*
 * Lists XTTLCCarCity entries in a RecyclerView so the user can pick one. The adapter holds the
 * caller's list, and Update swaps it for a new one before a full refresh. Each bound row shows a
 * shortened region prefix, the city name and an address that appears only when present. Tapping a
 * row posts that entry on the default EventBus and closes the hosting Activity.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.bean.XTTLCCarCity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCCarCitysAdapter extends RecyclerView.Adapter {
    private  ArrayList<XTTLCCarCity> list = new ArrayList<>();

    public XTTLCCarCitysAdapter(ArrayList<XTTLCCarCity> xttlcCarCitys) {
        super();
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next refresh.
        list = xttlcCarCitys;
    }

    public void Update(ArrayList<XTTLCCarCity> xttlcCarCitys){
        list = xttlcCarCitys;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.xttlc_car_city_view,null);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.Update(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView PCDName, Address;

        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            Address = itemView.findViewById(R.id.Address);
        }

        public void Update(final XTTLCCarCity xttlcCarCity){
            // A null entry returns early, so a recycled row keeps the previous entry's text and
            // click listener.
            if(xttlcCarCity == null)return;
            String name = xttlcCarCity.getPCDName();
            if(name != null){
                // Keeps the text up to and including the first 市, e.g. 广东省广州市天河区 becomes 广东省广州市. A
                // name without 市 gives indexOf -1, so substring(0, 0) yields an empty prefix.
                name = name.substring(0,name.indexOf("市")+1);
            }
            final String address = xttlcCarCity.getAddress();

            PCDName.setText("[" + name + "]" + xttlcCarCity.getCarCityName());
            if(address != null){
                Address.setVisibility(View.VISIBLE);
                Address.setText("地址："+address);
            }else {
                Address.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers for XTTLCCarCity receive the tapped entry. The item's context is
                    // cast to Activity, so this list must be shown inside one.
                    EventBus.getDefault().post(xttlcCarCity);
                    ((Activity)(itemView.getContext())).finish();
                }
            });
        }
    }
}
