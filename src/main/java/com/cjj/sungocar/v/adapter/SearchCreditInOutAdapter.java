/*
 * Shows credit history entries in a ListView: each row gets the entry's description, creation time
 * and a label for its credit type. Views are recycled through a ViewHolder stored in the tag, and
 * the entries come from the list given to the constructor or to setList.
 */
package com.cjj.sungocar.v.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.CreditBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCreditInOutAdapter extends BaseAdapter {

    public List<CreditBean> getList() {
        return list;
    }

    public void setList(List<CreditBean> list) {
        this.list = list;
    }

    List<CreditBean> list;
    Context mContext;

    /**
     * A null list is swapped for an empty one so the count starts at zero; otherwise the list is
     * shared with the caller.
     */
    public SearchCreditInOutAdapter(Context context, List<CreditBean> list){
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
        return position;
    }

    class ViewHolder{
        TextView Description;
        TextView CreateOn;
        TextView CreditType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if(convertView==null){
            holder=new ViewHolder();
            // The holder's three text views are looked up once per inflated view and reused on
            // later binds.
            convertView= View.inflate(mContext, R.layout.layout_list_search_credit_in_out,null);
            holder.Description=(TextView)convertView.findViewById(R.id.Description);
            holder.CreateOn=(TextView) convertView.findViewById(R.id.CreateOn);
            holder.CreditType=(TextView) convertView.findViewById(R.id.CreditType);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        final CreditBean ListSaleCreditBean=list.get(position);
        // A null entry leaves a recycled row showing the values it was last bound with.
        if(ListSaleCreditBean !=null){
            // When the type is null the label is not set, so it keeps whatever it showed before.
            if(ListSaleCreditBean.getCreditType() != null) {
                String creditType="积分消费";
                // Type 0 selects the consumption label; any other value, such as 1, selects the
                // purchase label.
                if (ListSaleCreditBean.getCreditType() == 0)
                    creditType="积分消费";
                else
                    creditType="积分购买";
                holder.CreditType.setText(creditType);
            }
            holder.Description.setText(ListSaleCreditBean.getDescription());

            holder.CreateOn.setText(ListSaleCreditBean.getCreateOn());
        }
        return convertView;
    }
}
