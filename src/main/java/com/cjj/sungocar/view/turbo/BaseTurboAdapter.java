/*
 * Base RecyclerView adapter that forwards the item-type, create and bind callbacks to
 * getDefItemViewType, onCreateDefViewHolder and convert. Each holder is bound with the item at its
 * position in mData, and the item count is always the size of mData.
 */
package com.cjj.sungocar.view.turbo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 子类给出条目类型、创建ViewHolder并绑定数据
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder类型
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mData;

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        mContext = context;
        // A null list becomes a new empty ArrayList, and any other list is kept by reference, so
        // getData and outside changes act on the adapter's own list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 条目类型
     */
    protected abstract int getDefItemViewType(int position);

    /**
     * 按条目类型创建ViewHolder
     */
    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定一条数据
     */
    protected abstract void convert(VH holder, T item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 加载条目布局(不加入parent)
     */
    protected View inflateItemView(int nLayoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the returned view itself; parent only
        // supplies the layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(nLayoutId, parent, false);
    }
}
