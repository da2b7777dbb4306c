/*
 * Shows reimbursement templates as a two-level expandable list: each group is a
 * ReimbursementModelBean, and its children are the beans from getChildrens. A group's use button
 * wraps that bean in an EASetReimbursementModelRequest, sends it through SetReimbursementModel
 * and, once a reply arrives, posts the same bean on the default EventBus. A child's read button
 * opens EAReadReimbursementActivity with the child's AutoId and the AutoIds of every sibling,
 * built by getAutoIds. That screen thus receives the whole group's ids along with the chosen one.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.activity.EAReadReimbursementActivity;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;
import com.cjj.sungocar.ea.bean.ReimbursementModelChildrenBean;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.request.EASetReimbursementModelRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EAReimbursementModelsAdapter extends BaseExpandableListAdapter {

    List<ReimbursementModelBean> list;
    Context mContext;

    public List<ReimbursementModelBean> getList() {
        return list;
    }

    public void setList(List<ReimbursementModelBean> list) {
        this.list = list;
    }

    /**
     * mlist may be null. The count and lookup methods then return 0 or null, but getGroupView and
     * getChildView index the list directly.
     */
    public EAReimbursementModelsAdapter(Context mContext, List<ReimbursementModelBean> mlist) {
        list = mlist;
        this.mContext = mContext;
    }


    @Override
    public int getGroupCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards a null or empty list and null children only; groupPosition itself is not
        // range-checked.
        if (list == null || list.size() == 0 || list.get(groupPosition).getChildrens() == null)
            return 0;
        return list.get(groupPosition).getChildrens().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (list == null || list.size() == 0)
            return null;
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (list == null || list.size() == 0 || list.get(groupPosition).getChildrens() == null || list.get(groupPosition).getChildrens().size() == 0)
            return null;
        return list.get(groupPosition).getChildrens().get(childPosition);
    }

    /**
     * Ids are plain positions, so group 2 child 0 gives ids 2 and 0, and child ids repeat across
     * groups.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder view_holder = null;
        // A recycled group row brings its holder in the tag. A null bean returns the row
        // unchanged.
        if (view == null) {
            view_holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_ea_moudle_group, null);
            view_holder.tv_groupname = view.findViewById(R.id.tv_groupname);
            view_holder.tv_use = view.findViewById(R.id.tv_use);
            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }
        final ReimbursementModelBean reimbursementModelBean = list.get(i);
        if (reimbursementModelBean == null)
            return view;
        view_holder.tv_groupname.setText(reimbursementModelBean.getModelName());
        view_holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the template bean itself is posted rather than the response, so
                // subscribers receive the template that was applied. onFinally only defers to
                // BaseCallBack.
                EASetReimbursementModelRequest request = new EASetReimbursementModelRequest();
                request.setData(reimbursementModelBean);
                EANetSend.SetReimbursementModel(request).enqueue(new BaseCallBack() {
                    @Override
                    public void setData(SCBaseResponse response) {
                        EventBus.getDefault().post(reimbursementModelBean);
                    }

                    @Override
                    public void onFinally() {
                        super.onFinally();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int i1, boolean b, View view, ViewGroup viewGroup) {
        // A recycled child row brings its holder in the tag. A missing group bean, empty children
        // or null child returns the row without rebinding.
        ChildViewHolder view_holder = null;
        if (view == null) {
            view_holder = new ChildViewHolder();
            view = View.inflate(mContext, R.layout.layout_ea_moudle_child, null);
            view_holder.tv_childname = view.findViewById(R.id.tv_childname);
            view_holder.tv_read = view.findViewById(R.id.tv_read);
            view.setTag(view_holder);
        } else {
            view_holder = (ChildViewHolder) view.getTag();
        }
        final ReimbursementModelBean reimbursementModelBean = list.get(groupPosition);
        if (reimbursementModelBean == null || reimbursementModelBean.getChildrens() == null || reimbursementModelBean.getChildrens().size() <= 0)
            return view;
        final ReimbursementModelChildrenBean reimbursementModelChildrenBean = reimbursementModelBean.getChildrens().get(i1);
        if (reimbursementModelChildrenBean == null) {
            return view;
        }
        // Numbers items from 1, so group 0 child 2 reads "1.3、" followed by the child's name.
        view_holder.tv_childname.setText((groupPosition + 1) + "." + (i1 + 1) + "、" + reimbursementModelChildrenBean.getModelName());
        // The listener captures this child and groupPosition, so the sibling list is rebuilt on
        // each click.
        view_holder.tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), EAReadReimbursementActivity.class);
                intent.putExtra("AutoId", reimbursementModelChildrenBean.getAutoId());
                intent.putExtra("AutoIds", getAutoIds(groupPosition));
                view.getContext().startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Collects the AutoIds of the group's children in order and skips null entries. Children with
     * AutoIds 7, then a null child, then 9 give [7, 9]. Returns null when the list is missing or
     * empty or the group has no children.
     */
    private ArrayList<Integer> getAutoIds(int position){
        if (list == null || list.size() == 0)
            return null;
        ReimbursementModelBean reimbursementModelBean = list.get(position);
        if (reimbursementModelBean == null || reimbursementModelBean.getChildrens() == null || reimbursementModelBean.getChildrens().size() <= 0)
            return null;
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (ReimbursementModelChildrenBean item:reimbursementModelBean.getChildrens()){
            if (item == null)
                continue;
            arrayList.add(item.getAutoId());
        }
        return arrayList;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        TextView tv_groupname, tv_use;
    }

    class ChildViewHolder {
        TextView tv_childname, tv_read;
    }
}
