/*
 * Shows each reimbursement category as a radio button and keeps one selection in the beans' select
 * flags. A tap runs setSelect(int), stores the tapped position on the bean with setIndex and posts
 * that bean on the default EventBus to any subscriber. setSelect(String) lets a caller preselect
 * by id and get back its position.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.cjj.sungocar.R;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EACategoryAdapter extends BaseAdapter {
    List<GetReimbursementSetBean> list;
    Context mContext;

    public List<GetReimbursementSetBean> getList() {
        return list;
    }

    public void setList(List<GetReimbursementSetBean> list) {
        this.list = list;
    }

    /**
     * A null list becomes an empty one, so getCount, getItem and getView never see null. The
     * context is kept as given and is used to inflate rows.
     */
    public EACategoryAdapter(Context mContext, List<GetReimbursementSetBean> list) {
        this.list = list;
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
        if (this.mContext == null) {
            return;
        }
    }

    /**
     * Marks each bean whose id equals the id at index as selected and clears the rest, then
     * redraws. Null entries are skipped, and index must lie inside the list.
     */
    public void setSelect(int index) {
        GetReimbursementSetBean getReimbursementSetBean = list.get(index);
        if (getReimbursementSetBean == null)
            return;
        for (GetReimbursementSetBean item : list) {
            if (item == null)
                continue;
            item.setSelect(item.getId().equals(getReimbursementSetBean.getId()));
        }
        notifyDataSetChanged();
    }

    /**
     * Selects by id without redrawing, so the flags show on the next refresh. Returns the position
     * of the last matching bean, or -1 when Id is null or nothing matches; for example, ids [a, b,
     * c] with Id b give 1.
     */
    public int setSelect(String Id) {
        if (Id == null)
            return -1;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            GetReimbursementSetBean item = list.get(i);
            if (item == null)
                continue;
            boolean isSelect = item.getId().equals(Id);
            item.setSelect(isSelect);
            if (isSelect)
                index = i;
        }
        return index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder view_holder = null;
        if (view == null) {
            view_holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_ea_gv_category, null);
            view_holder.FirstCategoryName = view.findViewById(R.id.FirstCategoryName);
            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }
        final GetReimbursementSetBean GetReimbursementSetBean = list.get(i);
        if (GetReimbursementSetBean == null)
            return view;
        view_holder.FirstCategoryName.setText(GetReimbursementSetBean.getFirstCategoryName());
        view_holder.FirstCategoryName.setChecked(GetReimbursementSetBean.isSelect());
        // The listener is replaced on every bind so that it captures this row's position i and
        // bean.
        view_holder.FirstCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(i);
                GetReimbursementSetBean.setIndex(i);
                EventBus.getDefault().post(GetReimbursementSetBean);
            }

        });
        return view;
    }

    class ViewHolder {
        RadioButton FirstCategoryName;
    }
}
