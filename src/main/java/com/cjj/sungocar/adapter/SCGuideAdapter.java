/*
 * Shows a list of shops with one custom row view each, and turns a tap on a row into a
 * shop-selected event on the default EventBus. The adapter holds the caller's list reference.
 * Binding passes the shop at that position to the row view and sets a fresh click listener, so a
 * recycled row always reports the shop it currently shows. Whoever subscribes to the event decides
 * what selecting a shop does.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.data.event.SCSelectShopEvent;
import com.cjj.sungocar.view.holder.SCGuideView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCShopBean> a_sccbList = new ArrayList<>();

    public SCGuideAdapter(ArrayList<SCShopBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void Update(ArrayList<SCShopBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCGuideView scgvView = new SCGuideView(parent.getContext());
        scgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCTalkHolder(scgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCTalkHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCTalkHolder extends RecyclerView.ViewHolder {

        SCGuideView scgvView;

        public SCTalkHolder(SCGuideView scgvView) {
            super(scgvView);
            this.scgvView = scgvView;
        }

        public void Update(final SCShopBean sccbData) {
            scgvView.Update(sccbData);
            scgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the bean captured when the row was bound, so the event carries
                    // whatever the list held at that position, null included.
                    EventBus.getDefault().post(new SCSelectShopEvent(sccbData));
                }
            });
        }
    }
}
