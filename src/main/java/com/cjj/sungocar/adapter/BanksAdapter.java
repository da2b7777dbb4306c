/*
 * Feeds a list of bank cards into an AdapterView, one row per BankBean, built from
 * layout_list_banks. Rows are recycled through a ViewHolder kept as the view's tag. Each bind
 * masks the card number, turns the numeric card type into a label and shows the bank name. setList
 * swaps the list without notifying the view, so the caller has to call notifyDataSetChanged
 * afterwards to see the change.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

public class BanksAdapter extends BaseAdapter {
    List<BankBean> list;
    Context mContext;

    public List<BankBean> getList() {
        return list;
    }

    public void setList(List<BankBean> list) {
        this.list = list;
    }

    public BanksAdapter(Context context, List<BankBean> addressBeanList) {
        // A null list is replaced with an empty one so getCount and getItem work from the first
        // layout pass.
        list = addressBeanList;
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = context;
        if (mContext == null) {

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its three text views are looked up once; later binds of a
        // recycled row read them back from the tag instead of calling findViewById again.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_list_banks, null);
            viewHolder.BankNumber = (TextView) convertView.findViewById(R.id.BankNumber);
            viewHolder.BankName = (TextView) convertView.findViewById(R.id.BankName);
            viewHolder.CardType = (TextView) convertView.findViewById(R.id.CardType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankBean bankBean = list.get(position);
        if (bankBean != null) {
            String BankNumber = bankBean.getBankNumber();
            String a = "";
            String b = "";
            String c = "";
            // Keeps the first five and last four characters and stars out the rest, so the masked
            // text has the original length: a 16-digit number gives 5 digits, 7 stars and 4
            // digits. A null number or one of nine characters or fewer is shown as empty text.
            if (BankNumber != null && BankNumber.length() > 9) {
                a = BankNumber.substring(0, 5);
                for (int i = 0; i < BankNumber.length() - 9; i++) {
                    b += "*";
                }
                c = BankNumber.substring(BankNumber.length() - 4, BankNumber.length());
                viewHolder.CardType.setVisibility(View.VISIBLE);
                viewHolder.BankNumber.setVisibility(View.VISIBLE);
            }
            viewHolder.BankNumber.setText(a + b + c);
            if (bankBean.getCardType() != null) {
                // Type 1 is labelled as a debit card and type 2 as a credit card; a null type
                // clears the label.
                if (bankBean.getCardType() == 1) {
                    viewHolder.CardType.setText("储蓄卡");
                } else if (bankBean.getCardType() == 2) {
                    viewHolder.CardType.setText("信用卡");
                }
            } else {
                viewHolder.CardType.setText("");
            }
            viewHolder.BankName.setText(bankBean.getBankName());
        }

        return convertView;
    }

    class ViewHolder {
        TextView BankNumber;
        TextView BankName;
        TextView CardType;
    }
}
