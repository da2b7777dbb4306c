/*
 * Lists group members, marks those whose id appears in a separate admin list, and routes a tap on
 * a member to a profile screen. Binding checks the admin list for the row's id. A click compares
 * the member with the logged-in user and the current identity from the account manager, then opens
 * the user's own profile, a user detail screen or a group screen, or does nothing. Both lists are
 * held by reference and replaced together by Update.
 */
package com.cjj.sungocar.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.activity.SCShowPrivateGroupActivity1;
import com.cjj.sungocar.view.activity.SCUserDetailInfoActivity;
import com.cjj.sungocar.view.activity.SCUserInfoActivity;
import com.cjj.sungocar.view.holder.SCMemberManagerView;

import java.util.ArrayList;

public class SCMemberManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<SCIMUserBean> a_scgbList = new ArrayList<>();
    /**
     * Admin status is decided only by matching ids against this list, not by any field on the
     * member.
     */
    private ArrayList<SCIMUserBean> a_scgbAdminList = new ArrayList<>();

    public SCMemberManagerAdapter(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_scgbAdminList) {
        this.a_scgbList = a_scgbList;
        this.a_scgbAdminList = a_scgbAdminList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_scgbAdminList) {
        this.a_scgbList = a_scgbList;
        this.a_scgbAdminList = a_scgbAdminList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCMemberManagerView scpgvView = new SCMemberManagerView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCMemberManagerViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isAdmin = false;
        // Scans the admin list linearly on each bind and stops at the first id match; each admin
        // entry needs a non-null id, since equals is called on it.
        for(SCIMUserBean sciBean : a_scgbAdminList){
            if(sciBean.getId().equals(a_scgbList.get(position).getId())){
                isAdmin = true;
                break;
            }
        }
        ((SCMemberManagerViewHolder) holder).Update(a_scgbList.get(position), isAdmin);
    }

    @Override
    public int getItemCount() {
        return a_scgbList.size();
    }

    static class SCMemberManagerViewHolder extends RecyclerView.ViewHolder {
        SCMemberManagerView scpgvView;

        public SCMemberManagerViewHolder(SCMemberManagerView scpgvView) {
            super(scpgvView);
            this.scpgvView = scpgvView;
        }

        public void Update(final SCIMUserBean sccbData, final boolean isAdmin) {
            scpgvView.Update(sccbData, isAdmin);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap needs a member with an id and a logged-in user id; otherwise nothing
                    // happens.
                    if (sccbData != null && sccbData.getId() != null && SCAccountManager.GetInstance().GetUserID() != null) {
                        // The user's own profile screen opens only when both the tapped member and
                        // the current identity are the user.
                        if(sccbData.getId().equals(SCAccountManager.GetInstance().GetUserID())
                                && SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())){ //点击的是自己，and 登录的身份是自己 打开自己的个人信息界面
                            Intent it = new Intent(scpgvView.getContext(), SCUserInfoActivity.class);
                            scpgvView.getContext().startActivity(it);
                        }else {
                            // Example: logged in as user U while acting as group identity G.
                            // Tapping U skips the branch above because the identity is G and falls
                            // through to the type check; tapping G returns here without opening
                            // anything.
                            if(SCAccountManager.GetInstance().GetIdentityID().equals(sccbData.getId())){ //点击的是自己的当前身份
                                return;
                            }else if (sccbData.getType() != null && (sccbData.getType() == 0)) {
                                Intent it = new Intent(scpgvView.getContext(), SCUserDetailInfoActivity.class);
                                it.putExtra("ID", sccbData.getId());
                                it.putExtra("Talk", true);
                                scpgvView.getContext().startActivity(it);
                            } else {
                                Intent it = new Intent(scpgvView.getContext(), SCShowPrivateGroupActivity1.class);
                                it.putExtra("ID", sccbData.getId());
                                scpgvView.getContext().startActivity(it);
                            }
                        }
                    }
                }
            });
        }
    }

}
