/*
 * TabLayout subclass that adds nothing; its three constructors let it be built in code or inflated
 * from layout XML, with or without a default style.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 标签栏；构造函数只转给父类
 */
public class JKTabLayout extends TabLayout {

    public JKTabLayout(Context context) {
        super(context);
    }

    public JKTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
