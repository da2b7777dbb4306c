/*
 * Shows the home-screen app grid. Each HomeApps entry becomes a cell from layout_home_gv, with its
 * drawable as the background and its name as the caption. setList swaps the data and refreshes at
 * once. getCount copes with a null list by replacing it with an empty one.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.HomeApps;

import java.util.ArrayList;
import java.util.List;

public class HomeGVAdapter extends BaseAdapter {
    List<HomeApps> list;
    Context mContext;

    public List<HomeApps> getList() {
        return list;
    }

    public void setList(List<HomeApps> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeGVAdapter(Context context, List<HomeApps> addressBeanList) {
        list = addressBeanList;
        mContext = context;
        if (mContext == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // setList accepts null, so the list is rebuilt here before its size is read; the grid then
        // shows no cells.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size();
    }

    @Override
    public HomeApps getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_home_gv, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeApps item = list.get(position);
        if (item != null) {
            viewHolder.img.setBackgroundResource(item.getRes());
            viewHolder.tv.setText(item.getName());
            // The colour is reset to white on every bind because cells are recycled; without this,
            // a cell once used for the gsgl entry would keep red text for other entries.
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
            // Only the entry whose image is R.drawable.gsgl gets the company_red caption.
            if (item.getRes() == R.drawable.gsgl) {
                viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.company_red));
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tv;
    }
}
