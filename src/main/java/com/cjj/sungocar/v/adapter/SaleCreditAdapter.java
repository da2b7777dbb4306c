/*
 * Feeds a ListView with sale-credit items: each row shows a numbered description and a pay control
 * that opens SelectCompanyActivity with that item's id and description as extras. Rows are
 * recycled through a ViewHolder kept in the view tag. The list shown is the one the caller passes
 * in or later sets.
 */
package com.cjj.sungocar.v.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ListSaleCreditBean;
import com.cjj.sungocar.v.SelectCompanyActivity;

import java.util.ArrayList;
import java.util.List;

public class SaleCreditAdapter extends BaseAdapter {
    public List<ListSaleCreditBean> getList() {
        return list;
    }

    public void setList(List<ListSaleCreditBean> list) {
        this.list = list;
    }

    List<ListSaleCreditBean> list;
    Context mContext;

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing; a non-null list
     * is kept by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    public SaleCreditAdapter(Context context, List<ListSaleCreditBean> list){
        this.list=list;
        if(list == null){
            this.list = new ArrayList<>();
        }
        this.mContext=context;
        if(mContext==null){

        }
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
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    class ViewHolder{
        TextView Description;
        TextView pay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated with no parent; the holder built here is stored in the tag so recycled
            // views skip the findViewById lookups.
            convertView= View.inflate(mContext, R.layout.layout_list_sale_credit,null);
            holder.Description=(TextView)convertView.findViewById(R.id.Description);
            holder.pay=(TextView) convertView.findViewById(R.id.pay);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        final ListSaleCreditBean ListSaleCreditBean=list.get(position);
        if(ListSaleCreditBean !=null){
            // Numbering is one-based: position 0 with description "A" shows "1、A".
            holder.Description.setText((position+1)+"、"+ListSaleCreditBean.getDescription());
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // now shows; a null item keeps the old text and listener.
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), SelectCompanyActivity.class);//跳转到付款页
                    intent.putExtra("SaleCreditId", ListSaleCreditBean.getId());
                    intent.putExtra("SaleCreditName", ListSaleCreditBean.getDescription());
                    v.getContext().startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
