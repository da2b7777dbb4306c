/*
 * Shows a list of groups as selectable identities and highlights the row whose position matches
 * the stored index. A tap posts the row's position on the default EventBus rather than moving the
 * highlight itself, so the highlight changes only after UpdateSelect and a rebind. A long press on
 * a group with enterprise info opens a three-item picker: dial the contact cellphone, copy it, or
 * copy a line holding the ID, phone and name.
 */
package com.cjj.sungocar.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCSelectIdentityEvent;
import com.cjj.sungocar.view.holder.SCIdentityView;
import com.google.common.base.Optional;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCIdentityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList<>();

    /**
     * Position of the highlighted row; the starting -1 matches no position, so nothing is
     * highlighted until UpdateSelect sets one.
     */
    private int nIndex = -1;

    public SCIdentityAdapter(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index and redraws nothing, so rows must be rebound, for example through
     * Update, before the highlight moves.
     */
    public void UpdateSelect(int nIndex) {
        this.nIndex = nIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        SCIdentityView scpgvView = new SCIdentityView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCIdentityViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SCIdentityViewHolder) holder).Update(a_scpfbList.get(position), position, position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCIdentityViewHolder extends RecyclerView.ViewHolder {

        SCIdentityView scpgvView;

        public SCIdentityViewHolder(SCIdentityView scpgvView) {
            super(scpgvView);
            this.scpgvView = scpgvView;
        }

        public void Update(final SCGroupBean scgbData, final int nIndex, boolean select ) {

            scpgvView.Update(scgbData, select);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the position captured when the row was bound, not the group itself.
                    EventBus.getDefault().post(new SCSelectIdentityEvent(nIndex));
                }
            });
            scpgvView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Without enterprise info there is no phone to offer, so the long press is
                    // consumed with no dialog.
                    if(scgbData != null && scgbData.getEnterpriseInfo() != null) {
                        JKMessagebox.Selectbox(
                                view.getContext(),
                                new String[]{"拨打手机号", "只复制手机号", "复制名称商号手机号"},
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        if (which == 0) {
                                          // A number that is null or whose trimmed length is 5 or
                                          // less, such as "12345", counts as missing, and only a
                                          // toast is shown.
                                          if(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone() == null ||
                                                  scgbData.getEnterpriseInfo().getCompanyLinkManCellphone().trim().length() <=5){
                                              JKToast.Show("手机号码为空", 0);
                                          }else {
                                              // ACTION_DIAL opens the dialer with the number
                                              // filled in; it does not place the call.
                                              Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()));
                                              scpgvView.getContext().startActivity(it);
                                          }
                                        } else if(which == 1){
                                            // A null phone is copied as empty text, so the
                                            // clipboard never receives null.
                                            JKSystem.Copy(Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or(""));

                                            JKToast.Show("复制成功", 1);
                                        } else{  //复制名称商号手机号
                                            String handPhone= Optional.fromNullable(scgbData.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");
                                            // For group number 12, phone 555123 and name "Shop A",
                                            // this copies "ID:12  TEL:555123  Shop A".
                                            JKSystem.Copy("ID:"+scgbData.getNumberString()+"  TEL:"+handPhone+"  "+scgbData.getGroupName());
                                            JKToast.Show("复制成功", 1);
                                        }
                                    }
                                }
                        );
                    }
                    // Returning true marks the long press as handled, so the click listener does
                    // not also fire and post a selection.
                    return true;
                }
            });
        }
    }
}
