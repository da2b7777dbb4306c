/*
 * Builds a two-level pick list of users. Header rows (type 0) expand and collapse to show their
 * child users and can select or clear all of those children at once. User rows (type 1) toggle one
 * user. The selection is kept in three structures that each click updates together: an ordered
 * list, a set that turns away beans already present, and a map from id to the stored bean that
 * drives the check marks and the removals. Until UpdateSelect is called, edits go into the
 * adapter's own list. After that call they go into the caller's list. Every change ends with
 * notifyDataSetChanged, so all check marks are redrawn from current state.
 */
package com.cjj.sungocar.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCIMUserBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SCAddGroupMemberAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The ordered selection. After UpdateSelect it is the caller's own list object, so the caller
     * sees each tap without copying anything back.
     */
    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();
    /**
     * Guards every add: a bean goes into the list and the map only when set.add returns true, so a
     * bean already in the set is not listed twice.
     */
    private Set<SCIMUserBean> set = new HashSet<>();
    /**
     * Keyed by getId. A user row is checked when its id is present here. Removals look up the
     * stored bean by id, so the object that is actually in the list is the one removed.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCAddGroupMemberAdapter(List<MultiItemEntity> data) {
        super(data);
        // 0: expandable header holding child users, 1: single user row
        addItemType(0, R.layout.sungocar_addgroupmemberheader1);
        addItemType(1, R.layout.sungocar_addgroupmemberholder);
    }

    /**
     * Replaces only the row data through setNewData. The selection is left as it is.
     */
    public void Update(ArrayList<MultiItemEntity> a_scpfbUserBean){
        setNewData(a_scpfbUserBean);
    }

    /**
     * Adopts the caller's list by reference, so later taps edit that same list. The id map is
     * rebuilt, and so is the set, so entries from an earlier selection do not stay in it.
     */
    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect){
        this.a_scpfbSelect = a_scpfbSelect;

        h_scpfbSelect = new HashMap<>();
        set = new HashSet<>();
        for (SCIMUserBean sccbData : a_scpfbSelect) {
            set.add(sccbData);
            h_scpfbSelect.put(sccbData.getId(), sccbData);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        // The type is the one the item reports, and it must be 0 or 1 to match the two layouts
        // registered in the constructor.
        switch (helper.getItemViewType()) {
            case 0:
                final SCIMUserBean userBean = (SCIMUserBean) item;
                JKImageView jkivArrow = helper.getView(R.id.jkivArrow);
                JKCheckBox checkBox = helper.getView(R.id.cb);
                TextView tv = helper.getView(R.id.tv);

                helper.setText(R.id.jktvName, userBean.getDisplayName());
                // The arrow's enabled state mirrors whether this header is open.
                jkivArrow.setEnabled(userBean.isExpanded());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, not at bind time, because
                        // rows below move when other headers expand or collapse.
                        int pos = helper.getAdapterPosition();
                        if (userBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                // The header's check comes from its own select flag, not from whether its children
                // are in the map.
                checkBox.setChecked(userBean.isSelect());

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A header with no children does nothing but redraw. When selecting, only
                        // children not yet in the set are added. For example, with children A and
                        // B where A was already picked, only B is added, because set.add(A)
                        // returns false.
                        if (userBean.getChildUser() != null && userBean.getChildUser().size() > 0) {
                            if (!userBean.isSelect()) {
                                for (SCIMUserBean sccbData : userBean.getChildUser()) {
                                    if (set.add(sccbData)) {
                                        a_scpfbSelect.add(sccbData);
                                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                                    }
                                }
                                userBean.setSelect(true);
                            } else {
                                // Clearing a header removes every child from the list, the set and
                                // the map, including children that were picked one at a time
                                // before the header was checked.
                                for (SCIMUserBean sccbData : userBean.getChildUser()) {
                                    a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                                    set.remove(h_scpfbSelect.get(sccbData.getId()));
                                    h_scpfbSelect.remove(sccbData.getId());
                                }
                                userBean.setSelect(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

                // Runs the same toggle as a tap on the label, so the label and the box give the
                // same result.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userBean.getChildUser() != null && userBean.getChildUser().size() > 0) {
                            if (!userBean.isSelect()) {
                                for (SCIMUserBean sccbData : userBean.getChildUser()) {
                                    if (set.add(sccbData)) {
                                        a_scpfbSelect.add(sccbData);
                                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                                    }
                                }
                                userBean.setSelect(true);
                            } else {
                                for (SCIMUserBean sccbData : userBean.getChildUser()) {
                                    a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                                    set.remove(h_scpfbSelect.get(sccbData.getId()));
                                    h_scpfbSelect.remove(sccbData.getId());
                                }
                                userBean.setSelect(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                final SCIMUserBean sccbData = (SCIMUserBean) item;

                JKCheckBox jkcbCheck = helper.getView(R.id.jkcbCheck);
                JKImageView jkivHead = helper.getView(R.id.jkivHead);

                helper.setText(R.id.jktvName, sccbData.getDisplayName());

                // type 1 entries show a square group avatar, others a round user avatar
                if (sccbData.getType() == 1) {
                    jkivHead.SetLoadingImage(R.drawable.btn_group);
                    jkivHead.SetFailImage(R.drawable.btn_group);
                    // Without business info, an empty path is passed instead of a thumbnail URL.
                    if (sccbData.getBusiness() != null) {
                        // The thumbnail path is derived from the head image URL by
                        // SCAlgorithm.GetThumbPath.
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                } else {
                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if (sccbData.getBusiness() != null) {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                }
                // The check is read from the map, so it also reflects children added or cleared
                // through a header.
                jkcbCheck.setChecked(h_scpfbSelect.get(sccbData.getId()) != null);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle: if the id is mapped, the stored bean is removed from all three
                        // structures. Otherwise the row's bean is added.
                        if (h_scpfbSelect.get(sccbData.getId()) != null) {
                            a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                            set.remove(h_scpfbSelect.get(sccbData.getId()));
                            h_scpfbSelect.remove(sccbData.getId());
                            notifyDataSetChanged();
                        } else {
                            // If set.add fails because the set already holds this bean, the list
                            // and the map are left unchanged and only the redraw runs.
                            if (set.add(sccbData)) {
                                a_scpfbSelect.add(sccbData);
                                h_scpfbSelect.put(sccbData.getId(), sccbData);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                break;

        }
    }
}
