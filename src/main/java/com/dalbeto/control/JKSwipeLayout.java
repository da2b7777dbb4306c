/*
 * SwipeLayout subclass that adds nothing; its three constructors let it be built in code or
 * inflated from layout XML, with or without a default style.
 */
package com.dalbeto.control;

import android.content.Context;
import com.daimajia.swipe.SwipeLayout;
import android.util.AttributeSet;

/**
 * 侧滑布局；构造函数只转给父类
 */
public class JKSwipeLayout extends SwipeLayout {

    public JKSwipeLayout(Context context) {
        super(context);
    }

    public JKSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
