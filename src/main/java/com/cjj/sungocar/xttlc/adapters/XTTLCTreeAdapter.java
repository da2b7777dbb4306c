/*
 * Backs an expandable list of outlets grouped by city, taking a list of TreeListOutLetsBean groups
 * whose getList() children are ListOutLetBean rows. The count and getter methods read the shared
 * beans list, and the two view methods inflate or recycle a row and fill it from the matching
 * bean. setP swaps the whole list and calls notifyDataSetChanged, so the list view asks for counts
 * and rows again. A null list gives zero groups. A null or empty child list gives zero children
 * for that group.
 */
package com.cjj.sungocar.xttlc.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;
import com.cjj.sungocar.xttlc.bean.TreeListOutLetsBean;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import java.util.List;
import java.util.regex.Pattern;

public class XTTLCTreeAdapter extends BaseExpandableListAdapter {

    /**
     * Shared by every count, getter and view method. It is the same list the caller passed in, not
     * a copy.
     */
    List<TreeListOutLetsBean> beans;
    Context context;


    public List<TreeListOutLetsBean> getP() {
        return beans;
    }

    /**
     * Replaces the data and tells the list view to redraw. Changes made to the old list afterwards
     * no longer reach the adapter.
     */
    public void setP(List<TreeListOutLetsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public XTTLCTreeAdapter(List<TreeListOutLetsBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getGroupCount() {

        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getList() is null counts as having no children. A groupPosition outside
        // the list makes List.get throw.
        return beans == null || beans.get(groupPosition).getList()==null ? 0 : beans.get(groupPosition).getList().size();
    }

    @Override
    public TreeListOutLetsBean getGroup(int groupPosition) {
        return beans == null ? null : beans.get(groupPosition);
    }

    @Override
    public ListOutLetBean getChild(int groupPosition, int childPosition) {
        if (beans != null) {
            // Returns null both for a null child list and for an empty one. For a non-empty list,
            // an out-of-range childPosition still makes List.get throw.
            if (beans.get(groupPosition).getList() != null && beans.get(groupPosition).getList().size() != 0) {
                return beans.get(groupPosition).getList().get(childPosition);
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside the group, so children of different groups share ids.
        // hasStableIds returns false, so the list does not rely on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean hasExit, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Its views are cached in a
        // ViewHolder stored as the view tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_company_title1, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (JKTextView) convertView.findViewById(R.id.jktvName);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        TreeListOutLetsBean bean = beans.get(groupPosition);
        String CreateCellphone;
        // hasExit is the group's expanded flag. It is copied into the image's selected state, but
        // the image is then hidden.
        viewHolder.img.setSelected(hasExit);
        viewHolder.img.setVisibility(View.GONE);
        if (bean != null) {
            // Cuts the name after the first "市". For example, "广州市天河区" becomes "广州市". A name
            // without "市", or a null name, is passed through unchanged.
            CreateCellphone =bean.getCityName();
            // keep the city name only up to and including "市"
            if (CreateCellphone!=null&&CreateCellphone.contains("市"))
            CreateCellphone=CreateCellphone.substring(0,CreateCellphone.indexOf("市")+1);
            viewHolder.textView.setText(CreateCellphone);

        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        ListOutLetBean bean;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView=View.inflate(context, R.layout.layout_company_group1, null);
            childViewHolder.jkTextView = (JKTextView) convertView.findViewById(R.id.jktvName);
            childViewHolder.jkivHead = (JKImageView) convertView.findViewById(R.id.jkivHead);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder= (ChildViewHolder) convertView.getTag();
        }
        // getChild can return null for an empty child list, so the null check on bean below is
        // needed before reading the name.
        if (beans != null && beans.size() > 0) {
            bean = getChild(groupPosition, childPosition);
            if (bean != null) {
                String name = bean.getName();
                if (name != null) {
                    String result = beans.get(groupPosition).getResult();
                    // The suffix is added when the name appears anywhere inside the group's result
                    // string. It is appended before the colour checks, so those checks see the
                    // longer name.
                    if (result!=null&&result.indexOf(name)>-1) {
                        name+="(只发会员)";
                    }
                    childViewHolder.jkTextView.setText(name);
                        // The head image is given a drawable and then hidden on every bind.
                        childViewHolder.jkivHead.setImageResource(R.drawable.btn_group);
                    childViewHolder.jkivHead.setVisibility(View.GONE);
                    // The "A2" test runs first, so a name containing both "A2" and "A3" takes this
                    // branch. Every branch sets a colour, so a recycled row never keeps the
                    // previous row's colour.
                    if (name.contains("A2")){
                        // For names longer than 4 characters, only the third character is tested
                        // for a digit. Shorter names test the empty string, which "[0-9]*$"
                        // matches. So "A2B" is coloured, "XA2B5" is coloured (its third character
                        // is "2"), and "A2X34" is black (its third character is "X").
                        if (Pattern.matches("[0-9]*$", name.length()>4?name.substring(2,3):"")){
                            childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.outlet_tv));
                        }else {
                            childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
                        }
                    }else if (name.contains("A3")){
                        if (Pattern.matches("[0-9]*$", name.length()>4?name.substring(2,3):"")){
                            childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.xttlc_tv));
                        }else {
                            childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
                        }
                    }else {
                        childViewHolder.jkTextView.setTextColor(childViewHolder.jkTextView.getContext().getResources().getColor(R.color.black));
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        ImageView img;
        TextView text;
        JKTextView textView;
    }

    class ChildViewHolder {
        JKImageView jkivHead;
        JKTextView jkTextView;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result toward zero.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
