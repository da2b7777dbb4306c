// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout, JCenter only, no longer served):
// the layout's kernel handed to headers and footers; nothing in the app calls into it.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods here, unlike the library's kernel.
 */
public interface RefreshKernel {
}
