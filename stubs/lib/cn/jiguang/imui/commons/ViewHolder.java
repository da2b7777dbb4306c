// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// a RecyclerView (v7) holder that binds one data item.
package cn.jiguang.imui.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
