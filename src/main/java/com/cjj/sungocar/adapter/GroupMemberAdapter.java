/*
 * Lists group members as swipeable GroupMemberView rows, one per SCIMUserBean. Tapping a row posts
 * a ChoiceAiGroupMemberEvent on the default EventBus, carrying the member's display name followed
 * by a single space. Update replaces the list reference and redraws every row.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.ChoiceAiGroupMemberEvent;
import com.cjj.sungocar.view.holder.GroupMemberView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberAdapter extends RecyclerSwipeAdapter {
    private ArrayList<SCIMUserBean> a_sccbList = new ArrayList<>();

    public GroupMemberAdapter(ArrayList<SCIMUserBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        GroupMemberView itemView = new GroupMemberView(paramViewGroup.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height, so each row fills the list horizontally.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new SCFriendListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SCFriendListViewHolder hotelListViewHolder = (SCFriendListViewHolder) viewHolder;
        hotelListViewHolder.Update(a_sccbList.get(i));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder {
        public SCFriendListViewHolder(GroupMemberView itemView) {
            super(itemView);
            aflvView = itemView;
        }

        GroupMemberView aflvView;

        public void Update(SCIMUserBean data) {
            // Null members are neither drawn nor given a click handler.
            if (data != null) {
                aflvView.Update(data);
                aflvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is read when the row is clicked, not when it is bound, so the
                        // display name the bean holds at that moment is the one sent.
                        EventBus.getDefault().post(new ChoiceAiGroupMemberEvent(data.getDisplayName()+" "));
                    }
                });
            }
        }
    }


    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the view with id swipe as its swipe layout.
        return R.id.swipe;
    }
}
