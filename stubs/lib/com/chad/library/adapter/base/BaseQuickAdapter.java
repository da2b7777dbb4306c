// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, JitPack, support library; not served):
// a RecyclerView (v7) adapter over a list: one layout per view type, rows filled by convert(), and
// expand/collapse of IExpandable items (their sub-items are inserted after them or removed again).
// Holders are plain BaseViewHolder, the only K the app uses.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> mData;
    protected int mLayoutResId;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Positions map straight onto data items, unlike the library, whose adapter also counts
     * header, footer, empty and load-more views in its positions and view types.
     */
    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Unlike the library, which builds the adapter's own K subclass by reflection, this stub
     * always creates a plain BaseViewHolder and casts it to K.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    protected abstract void convert(K helper, T item);

    // region 展开/收起

    private IExpandable GetExpandableItem(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    /**
     * 展开 position 处的 IExpandable：把子项（以及已展开子项的子项）插到它后面。
     * @return 插入的条数
     */
    public int expand(int position) {
        IExpandable expandable = GetExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int nCount = 0;
        if (!expandable.isExpanded()) {
            nCount = InsertSubItems(position + 1, expandable);
        }
        expandable.setExpanded(true);
        notifyItemChanged(position);
        if (nCount > 0) {
            notifyItemRangeInserted(position + 1, nCount);
        }
        return nCount;
    }

    @SuppressWarnings("unchecked")
    private int InsertSubItems(int nPosition, IExpandable expandable) {
        List list = expandable.getSubItems();
        if (list == null || list.isEmpty()) {
            return 0;
        }
        mData.addAll(nPosition, (List<T>) list);
        int nCount = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object sub = list.get(i);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                nCount += InsertSubItems(nPosition + i + 1, (IExpandable) sub);
            }
        }
        return nCount;
    }

    /**
     * 收起 position 处的 IExpandable：移除它后面的子项（连同已展开子项的子项）。
     * @return 移除的条数
     */
    public int collapse(int position) {
        IExpandable expandable = GetExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int nCount = expandable.isExpanded() ? RemoveSubItems(position, expandable) : 0;
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (nCount > 0) {
            notifyItemRangeRemoved(position + 1, nCount);
        }
        return nCount;
    }

    private int RemoveSubItems(int nPosition, IExpandable expandable) {
        List list = expandable.getSubItems();
        if (list == null) {
            return 0;
        }
        int nCount = 0;
        for (int i = 0; i < list.size(); i++) {
            int nSub = nPosition + 1;
            if (nSub >= mData.size() || mData.get(nSub) != list.get(i)) {
                continue;
            }
            Object sub = list.get(i);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                nCount += RemoveSubItems(nSub, (IExpandable) sub);
            }
            mData.remove(nSub);
            nCount++;
        }
        return nCount;
    }

    // endregion
}
