/*
 * SmartRefreshLayout subclass that adds nothing; its three constructors let it be built in code or
 * inflated from layout XML, with or without a default style.
 */
package com.dalbeto.control;

import android.content.Context;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载布局；构造函数只转给父类
 */
public class JKRefresh extends SmartRefreshLayout {

    public JKRefresh(Context context) {
        super(context);
    }

    public JKRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
