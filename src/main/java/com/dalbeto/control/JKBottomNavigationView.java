/*
 * Bottom navigation bar whose constructors only pass through to BottomNavigationView;
 * disableShiftMode changes two view settings, which stay in effect until changed again.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * 底部导航栏
 */
public class JKBottomNavigationView extends BottomNavigationView {

    public JKBottomNavigationView(Context context) {
        super(context);
    }

    public JKBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关闭切换动画：所有项都显示文字，选中时不平移
     */
    public void disableShiftMode() {
        // LABELED shows labels even when there are more than three items.
        setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(false);
    }
}
