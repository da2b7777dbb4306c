/*
 * Shows group members in a RecyclerView, marking a row as admin when its id appears in a separate
 * admin list, and posts a SelectMemberEvent with the member's id when an allowed row is tapped.
 * Both lists are held by reference and replaced together through Update. A tap is checked against
 * the user id and identity id from SCAccountManager before any event is posted.
 */
package com.cjj.sungocar.v.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.data.event.SelectMemberEvent;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.holder.SCMemberManagerView;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectMemberAdapter extends RecyclerView.Adapter {
    private ArrayList<SCIMUserBean> a_scgbList = new ArrayList<SCIMUserBean>();
    private ArrayList<SCIMUserBean> copyList = new ArrayList<SCIMUserBean>();
    private  ArrayList<SCIMUserBean> a_scgbAdminList = new ArrayList<SCIMUserBean>();


    /**
     * Lists are stored by reference; every admin entry needs a non-null id, since the bind calls
     * equals on it.
     */
    public SelectMemberAdapter( ArrayList<SCIMUserBean> a_list,ArrayList<SCIMUserBean> a_scgbAdminList ) {
        this.a_scgbList = a_list;
        this.a_scgbAdminList=a_scgbAdminList;
    }

    public void search(String str){

    }
    /**
     * Replaces both lists and redraws every row, so admin marks are worked out again on the next
     * binds.
     */
    public void Update(ArrayList<SCIMUserBean> a_list,ArrayList<SCIMUserBean> a_scgbAdminList) {
        this.a_scgbList = a_list;
        this.copyList=a_list;
        this.a_scgbAdminList=a_scgbAdminList;
        this.notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SCMemberManagerView Temp = new SCMemberManagerView(parent.getContext());
        Temp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCMemberManagerViewHolder(Temp);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SCMemberManagerViewHolder Temp = (SCMemberManagerViewHolder) holder;
        boolean isAdmin=false;
        // Linear scan of the admin list for each bound row, so binding cost grows with the admin
        // count.
        for(SCIMUserBean user:a_scgbAdminList){
            if(user.getId().equals(a_scgbList.get(position).getId())){
                isAdmin=true;
                break;
            }
        }
        Temp.Update(a_scgbList.get(position),isAdmin);
    }



    @Override
    public int getItemCount() {
        return a_scgbList.size();
    }

    static class SCMemberManagerViewHolder extends RecyclerView.ViewHolder {
        SCMemberManagerView scpgvView;
        public SCMemberManagerViewHolder( SCMemberManagerView itemView) {
            super(itemView);
            this.scpgvView = itemView;
        }

        /**
         * The listener is reset on every bind so a recycled view acts on its current member.
         */
        public void Update( final SCIMUserBean sccbData, boolean isAdmin){
            this.scpgvView.Update(sccbData, isAdmin);
            this.scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//不能转账给自己
                    // Nothing happens when the member, its id or the current user id is null.
                    if (null != sccbData && null != sccbData.getId()&&null !=SCAccountManager.GetInstance().GetUserID() ) {
                        // Checks run in order: when the tapped id, user id and identity id are all
                        // equal a toast refuses; when only the identity id equals the tapped id
                        // the tap is ignored; a type that is null or not 0 shows the not-open
                        // toast; only type 0 posts the event. E.g. with identity E and user U,
                        // tapping E does nothing, while tapping U falls through to the type check.
                        if (sccbData.getId().equals(SCAccountManager.GetInstance().GetUserID())&&
                                SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID()) )//不能给自己转账
                            JKToast.Show("不能给自己转账！", Toast.LENGTH_SHORT);
                        else if( SCAccountManager.GetInstance().GetIdentityID().equals((sccbData.getId())))
                            return;

                        else if( sccbData.getType()==null ||sccbData.getType()!=0 )
                            JKToast.Show("该功能未开放！", Toast.LENGTH_SHORT);
                        else {
                            SelectMemberEvent e = new SelectMemberEvent();
                            e.setId(sccbData.getId());
                            EventBus.getDefault().post(e);
                        }
                    }
                }
            });
        }







    }
}
