/*
 * A plain AppCompat check box with the three standard view constructors, so it can be created in
 * code or inflated from XML with or without a default style attribute.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * AppCompat复选框；构造函数只转给父类
 */
public class JKCheckBox extends AppCompatCheckBox {

    public JKCheckBox(Context context) {
        super(context);
    }

    public JKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
