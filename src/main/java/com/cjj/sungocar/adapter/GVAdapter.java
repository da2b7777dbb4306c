/*
 * Fills a grid with avatar images, one cell per SCContactBean, inflated from layout_gv. The user
 * type decides the placeholder and the shape: 0 gets a circular image with the user icon, and any
 * other value gets a plain image with the group icon. The image URL is the thumbnail path that
 * SCAlgorithm.GetThumbPath derives from the contact's head image URL.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKImageView;

import java.util.ArrayList;
import java.util.List;

public class GVAdapter extends BaseAdapter {
    List<SCContactBean> list;
    Context mContext;

    public GVAdapter(Context context, List<SCContactBean> addressBeanList) {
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
        // A new cell is inflated and its image view looked up once; recycled cells take it back
        // from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_gv, null);
            viewHolder.img = (JKImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCContactBean sccbData = list.get(position);
        // A null bean or a null user type skips binding entirely, so no image request is made for
        // that cell.
        if (sccbData != null && sccbData.getUserType() != null) {
            //个人
            if (sccbData.getUserType() == 0) {
                // Loading and failure images are set before the request, so both states show the
                // user icon.
                viewHolder.img.SetLoadingImage(R.drawable.btn_user_small);
                viewHolder.img.SetFailImage(R.drawable.btn_user_small);
                // The head URL is read only when both the IM user and its business part exist;
                // otherwise an empty URL is requested.
                if (sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null) {
                    viewHolder.img.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    viewHolder.img.SetCircleImageHttp("");
                }
            }
            //组织
            else {
                // Groups use the group icon for both the loading and the failure state, and the
                // image is not cropped to a circle.
                viewHolder.img.SetLoadingImage(R.drawable.btn_group);
                viewHolder.img.SetFailImage(R.drawable.btn_group);
                if (sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null) {
                    viewHolder.img.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    viewHolder.img.SetImageHttp("");
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        JKImageView img;
    }
}
