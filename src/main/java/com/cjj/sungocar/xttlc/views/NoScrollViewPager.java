/*
 * Both touch hooks return false unconditionally, so the drag handling of the base ViewPager never
 * runs.
 */
package com.cjj.sungocar.xttlc.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动切换的ViewPager, 只由setCurrentItem切页(如底部标签)
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //不拦截, 子视图照常接收触摸
        return false;
    }

    /**
     * Returning false also means the pager does not consume touches that reach it, so those
     * touches pass back up to its parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //不处理滑动
        return false;
    }
}
