/*
 * Backs a ListView with income and expense records, filling one inflated row per Pay_InOutBean.
 * Views are reused through a ViewHolder kept in each row's tag. The remark and description lines
 * are hidden when their value is null. setList swaps the list without calling
 * notifyDataSetChanged, so the ListView shows the new list only after a refresh.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.Pay_InOutBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPayInOutAdapter extends BaseAdapter {
    Context mContext;
    List<Pay_InOutBean> list;

    public List<Pay_InOutBean> getList() {
        return list;
    }

    public void setList(List<Pay_InOutBean> list) {
        this.list = list;
    }

    public SearchPayInOutAdapter(Context context, List<Pay_InOutBean> list) {
        this.list = list;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.mContext = context;
        if (this.mContext == null) {

        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its text views; a recycled row gets them
        // back from its tag, which avoids findViewById while scrolling.
        if (view == null) {
            holder = new ViewHolder();

            view = View.inflate(mContext, R.layout.layout_list_pay_in_out, null);
            holder.Remark = (TextView) view.findViewById(R.id.Remark);
            holder.TypeTxt = (TextView) view.findViewById(R.id.TypeTxt);
            holder.CreateOn = (TextView) view.findViewById(R.id.CreateOn);
            holder.Amount = (TextView) view.findViewById(R.id.Amount);
            holder.Description = (TextView) view.findViewById(R.id.Description);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Pay_InOutBean data = list.get(i);
        if (data != null) {
            // Visibility is set in both branches because a recycled row may still be hidden or
            // shown from the record it held before.
            if (data.getRemark() != null) {
                holder.Remark.setText(data.getRemark());
                holder.Remark.setVisibility(View.VISIBLE);
            } else {
                holder.Remark.setVisibility(View.GONE);
            }
            if (data.getDescription() != null) {
                holder.Description.setText(data.getDescription());
                holder.Description.setVisibility(View.VISIBLE);
            } else {
                holder.Description.setVisibility(View.GONE);
            }
            holder.CreateOn.setText(data.getCreateOn());
            // Appending an empty string turns the amount into text, so setText takes it as
            // characters.
            holder.Amount.setText(data.getAmount() + "");
            holder.TypeTxt.setText(data.getTypeTxt());
        }

        return view;
    }

    class ViewHolder {
        TextView Remark, Amount, CreateOn,Description,TypeTxt;

    }
}
