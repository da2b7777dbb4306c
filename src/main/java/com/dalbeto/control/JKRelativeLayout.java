/*
 * Percent-based relative layout with no added behaviour; each constructor simply forwards to its
 * superclass.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

public class JKRelativeLayout extends PercentRelativeLayout {

    public JKRelativeLayout(Context context) {
        super(context);
    }

    public JKRelativeLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public JKRelativeLayout(Context context,  AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
