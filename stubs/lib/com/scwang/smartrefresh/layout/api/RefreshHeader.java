// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout, JCenter only, no longer served):
// the pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
