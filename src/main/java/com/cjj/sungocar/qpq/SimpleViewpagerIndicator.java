/*
 * Tab strip for a ViewPager. setViewPager registers an internal listener and builds one
 * equal-width TextView per adapter page. That listener tracks the current page and scroll
 * fraction, recolours the tabs when a page is selected and requests a redraw. dispatchDraw paints
 * the underline over the children from those two values. Every pager callback is also forwarded to
 * the optional external listener. Tabs are built only in setViewPager, so later adapter changes
 * show only after calling it again.
 */
package com.cjj.sungocar.qpq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏: 每页一个等宽标签(文字取自getPageTitle), 点击切页,
 * 选中页文字高亮, 底部横线随滑动移动。页面变化同时转给setOnPageChangeListener设的监听。
 */
public class SimpleViewpagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF6600");

    private ViewPager m_ViewPager;
    private ViewPager.OnPageChangeListener m_Listener;
    private Paint m_IndicatorPaint;
    private int nIndicatorHeight;
    private int nCurrent = 0;
    private float fOffset = 0;

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Two density-independent pixels, rounded: at density 3.0 this is 6.5 truncated to 6 px.
        nIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        m_IndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_IndicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 页面变化的监听(可在setViewPager之前设置)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        m_Listener = listener;
    }

    /**
     * 绑定ViewPager并按它当前的adapter生成标签
     */
    public void setViewPager(ViewPager viewPager) {
        // The internal listener is taken off the previous pager so it no longer moves this strip.
        if (m_ViewPager != null) {
            m_ViewPager.removeOnPageChangeListener(m_PageChangeListener);
        }
        m_ViewPager = viewPager;
        m_ViewPager.addOnPageChangeListener(m_PageChangeListener);
        // Starts at the pager's current page with no offset so the underline sits under it before
        // any scroll.
        nCurrent = m_ViewPager.getCurrentItem();
        fOffset = 0;
        InitTabs();
    }

    private void InitTabs() {
        removeAllViews();
        PagerAdapter adapter = m_ViewPager.getAdapter();
        // Without an adapter the strip stays empty, and dispatchDraw draws nothing because there
        // are no children.
        if (adapter == null) {
            return;
        }
        int nPadding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index is needed for the anonymous click listener to
            // capture.
            final int nIndex = i;
            TextView tvTab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tvTab.setText(title == null ? "" : title);
            tvTab.setGravity(Gravity.CENTER);
            tvTab.setSingleLine(true);
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTab.setPadding(0, nPadding, 0, nPadding);
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_ViewPager.setCurrentItem(nIndex);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip width.
            addView(tvTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        UpdateTabColors();
        invalidate();
    }

    private void UpdateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child index equals page index because the only children are the tabs added in
            // InitTabs.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == nCurrent ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int nCount = getChildCount();
        if (nCount == 0) {
            return;
        }
        // Example: width 900 with 3 tabs gives 300 each; at page 1 with offset 0.5 the underline
        // spans 450 to 750.
        float fTabWidth = (float) getWidth() / nCount;
        float fLeft = fTabWidth * (nCurrent + fOffset);
        canvas.drawRect(fLeft, getHeight() - nIndicatorHeight, fLeft + fTabWidth, getHeight(), m_IndicatorPaint);
    }

    private final ViewPager.OnPageChangeListener m_PageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag the position is the left page and the offset the fraction toward the
            // next, so the underline slides; tab colours change only in onPageSelected.
            nCurrent = position;
            fOffset = positionOffset;
            invalidate();
            if (m_Listener != null) {
                m_Listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            nCurrent = position;
            // The offset is reset so the underline snaps exactly under the selected tab.
            fOffset = 0;
            UpdateTabColors();
            invalidate();
            if (m_Listener != null) {
                m_Listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (m_Listener != null) {
                m_Listener.onPageScrollStateChanged(state);
            }
        }
    };
}
