// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, JitPack, support library; not served):
// an item whose sub-items the adapter can expand below it and collapse again.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
