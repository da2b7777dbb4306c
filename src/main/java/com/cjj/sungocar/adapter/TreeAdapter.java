/*
 * Adapts a list of SCGroupBean to an expandable list. Each top-level bean is a group row inflated
 * from layout_company_title, and its getChildren() list supplies child rows inflated from
 * layout_company_group. Both view methods reuse convertView through a holder stored in its tag.
 * setP swaps the list and redraws. Group and child ids are plain positions, and hasStableIds
 * reports false.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import java.util.List;

public class TreeAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; the count methods then report 0 and getGroup returns null.
     */
    List<SCGroupBean> groups;
    Context context;

    public List<SCGroupBean> getP() {
        return groups;
    }

    public void setP(List<SCGroupBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public TreeAdapter(List<SCGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null reports 0 children, so expanding it shows nothing.
        return groups != null && groups.get(groupPosition).getChildren() != null ?
                groups.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public SCGroupBean getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    @Override
    public SCGroupBean getChild(int groupPosition, int childPosition) {
        // Returns null when the group's children list is null or empty; otherwise childPosition
        // must be within that list.
        return groups != null && groups.get(groupPosition).getChildren() != null
                && groups.get(groupPosition).getChildren().size() != 0 ?
                groups.get(groupPosition).getChildren().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first call inflates the row and caches its three views in the tag; a recycled row
        // reuses them without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_company_title, null);
            viewHolder = new ViewHolder();
            viewHolder.textView =(JKTextView)convertView.findViewById(R.id.jktvName);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCGroupBean groupBean = groups.get(groupPosition);
        // The arrow image's selected state follows expansion, so its drawable can show an open or
        // closed state.
        viewHolder.img.setSelected(isExpanded);
        if (groupBean!=null){
            // Part set to true puts four spaces in the separate text view to indent the row; false
            // or null clears it.
            if (groupBean.getPart()!=null&&groupBean.getPart()){
                viewHolder.text.setText("    ");
            }else {
                viewHolder.text.setText("");
            }
            viewHolder.textView.setText(groupBean.getGroupName());

        }
        return convertView;
    }


    class ChildViewHolder{
        JKTextView jkTextView;
        JKImageView jkivHead;

    }

    class ViewHolder{
        TextView text;
        JKTextView textView;
        ImageView img;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // Same reuse scheme as the group row, with the name and head image cached in the tag.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.layout_company_group, null);
            viewHolder.jkTextView = (JKTextView) convertView.findViewById(R.id.jktvName);
            viewHolder.jkivHead = (JKImageView)convertView.findViewById(R.id.jkivHead);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (groups != null
                &&  groups.size() > 0 ) {
            SCGroupBean groupBean = getChild(groupPosition,childPosition);
            if (groupBean != null) {
                viewHolder.jkTextView.setText(groupBean.getGroupName());
                // The default group icon is set first, so a recycled row shows it rather than the
                // previous row's picture while the async load runs or when there is no head image.
                viewHolder.jkivHead.setImageResource(R.drawable.btn_group);
                if(groupBean.getGroupHeadImg()!=null&& groupBean.getGroupHeadImg().length()>0) {
                    // Only a non-empty head image path starts an async load of the thumbnail path
                    // that SCAlgorithm.GetThumbPath derives.
                    viewHolder.jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(groupBean.getGroupHeadImg()));
                }

            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    /**
     * Converts dp to pixels with the context's display metrics; for example, 10 dp at density 2.0
     * gives 20 px, and the int cast drops any fraction.
     */
    protected int dp2px(int dp){
       return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }



}
