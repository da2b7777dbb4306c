/*
 * Fills the same layout_gv grid with avatars for Conversation records instead of contacts. A
 * conversation of type 0 is one-to-one and shows the other party's circular head. Any other type
 * shows the target's image with the group icon. Head URLs come from
 * SCAlgorithm.GetDynamicHeadPath, built from an id and the conversation type.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cjj.sungocar.R;
import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;

import java.util.ArrayList;
import java.util.List;

public class GVAdapter1 extends BaseAdapter {
    List<Conversation> list;
    Context mContext;

    public GVAdapter1(Context context, List<Conversation> addressBeanList) {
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
        // Inflates a cell and caches its image view in the tag the first time; later binds reuse
        // it.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_gv, null);
            viewHolder.img = (JKImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Conversation item = list.get(position);
        if (item != null && item.getType() != null) {
            //个人
            if (item.getType() == 0) {
                // A one-to-one conversation stores both ends, so the current identity from
                // SCAccountManager is compared with fromId: when someone else sent it, their head
                // is shown, otherwise the target's. E.g. identity u1 and fromId u2 shows u2;
                // fromId u1 and targetId u2 also shows u2.
                if (!SCAccountManager.GetInstance().GetIdentityID().equals(item.getFromId())) {
                    viewHolder.img.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(item.getFromId(), item.getType()));
                } else {
                    viewHolder.img.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(item.getTargetId(), item.getType()));
                }
            }
            //组织
            else {
                // Non-personal conversations always use targetId, with the group icon for both
                // placeholders.
                viewHolder.img.SetImageHttp2(false, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(item.getTargetId(), item.getType()));
            }
        }

        return convertView;
    }

    class ViewHolder {
        JKImageView img;
    }
}
