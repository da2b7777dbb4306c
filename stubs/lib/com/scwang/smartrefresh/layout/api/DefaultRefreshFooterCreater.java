// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout, JCenter only, no longer served):
// makes the footer a layout uses when none was set (SmartRefreshLayout.setDefaultRefreshFooterCreater).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreater {
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
