/*
 * Drives a grid of picked image paths that ends with an add tile until four images are present.
 * getCount decides whether the add tile is shown, and getView loads each path with Glide or draws
 * the add icon. The delete button asks for confirmation, posts an EARemove event with the index,
 * then removes the path from the shared list and refreshes the grid.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.sungocar.R;
import com.cjj.sungocar.ea.CancelOrOkDialog;
import com.cjj.sungocar.ea.event.EARemove;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridViewAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * One extra cell is reserved for the add tile and dropped once there are four or more paths.
     * For example, 2 paths give 3 cells; 4 paths give a count of 5, which exceeds 4, so 4 cells
     * and no add tile; a null list gives a single add tile.
     */
    @Override
    public int getCount() {
        int count = 1;

        if (mList != null) {
            count += mList.size();
        }
        if (count > 4) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.grid_item, parent, false);
        ImageView iv = view.findViewById(R.id.pic_iv);

        TextView del = view.findViewById(R.id.del);

        // Only the trailing add cell has a position past the end of the list, so it takes the else
        // branch.
        if (mList != null && position < mList.size()) {
            String imgPath = mList.get(position);
            Glide.with(mContext).load(imgPath).into(iv);
            del.setVisibility(View.VISIBLE);

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CancelOrOkDialog(v.getContext(), "要删除这张图片吗?") {
                        @Override
                        public void ok() {
                            super.ok();
                            EARemove remove = new EARemove();
                            remove.setIndex(position);
                            // The event carries the index before the list changes, so listeners
                            // get the position the image had when it was deleted.
                            EventBus.getDefault().post(remove);

                            mList.remove(position);
                            notifyDataSetChanged();
                            dismiss();
                        }
                    }.show();
                }
            });
        } else {
            del.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.add);
        }

        return view;
    }
}
