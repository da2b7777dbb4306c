/*
 * ViewHolder for BaseTurboAdapter whose only addition is findViewById, a lookup limited to the
 * holder's itemView.
 */
package com.cjj.sungocar.view.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseTurboAdapter的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 在条目视图中查找子视图
     */
    public View findViewById(int nId) {
        return itemView.findViewById(nId);
    }
}
