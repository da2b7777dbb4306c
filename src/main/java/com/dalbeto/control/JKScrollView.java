/*
 * ScrollView subclass that adds nothing; its three constructors let it be built in code or
 * inflated from layout XML with or without a style.
 */
package com.dalbeto.control;

import android.content.Context;
import android.widget.ScrollView;
import android.util.AttributeSet;

/**
 * 滚动视图；构造函数只转给父类
 */
public class JKScrollView extends ScrollView {

    public JKScrollView(Context context) {
        super(context);
    }

    public JKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
