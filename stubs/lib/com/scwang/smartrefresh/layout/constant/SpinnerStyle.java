// Stand-in for SmartRefreshLayout 1.0.3 (com.scwang.smartrefresh.layout, JCenter only, no longer served):
// how a header or footer moves; this stand-in lays every header and footer out as Translate.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
