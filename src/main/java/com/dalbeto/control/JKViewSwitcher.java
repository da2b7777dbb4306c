/*
 * ViewAnimator subclass with only the code and XML constructors; SetDisplayedChild switches to a
 * child by index and leaves the view alone when that child is already shown.
 */
package com.dalbeto.control;

import android.content.Context;
import android.widget.ViewAnimator;
import android.util.AttributeSet;

/**
 * 多页切换：一次显示一个子控件(可多于两个)
 */
public class JKViewSwitcher extends ViewAnimator {

    public JKViewSwitcher(Context context) {
        super(context);
    }

    public JKViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示第nIndex个子控件，已在显示时不做任何事
     *
     * @param nIndex 子控件序号
     */
    public void SetDisplayedChild(int nIndex) {
        if (getDisplayedChild() != nIndex) {
            setDisplayedChild(nIndex);
        }
    }
}
