// Stand-in for WheelPicker 1.x's WheelView (com.zyyoona7.wheel, not served): a vertical wheel of items,
// dragged or flung with the finger and settling on the item nearest the centre line. Integer items can be
// shown through a format such as "%d年" (setIntegerNeedFormat).
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * nScrollY is the centred item's index times nItemHeight. Dragging moves it directly, and release
 * either flings through the OverScroller or snaps. computeScroll chains a finished fling into Snap
 * and a finished snap into Settle. Only Settle changes nSelected from a gesture and calls the
 * listener, so setData and setSelectedItemPosition move the selection silently.
 */
public class WheelView<T> extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverScroller m_Scroller;
    private VelocityTracker m_Velocity;
    private List<T> m_Data = new ArrayList<>();
    private OnItemSelectedListener<T> m_Listener;
    private String tIntegerFormat;

    private int nSelected = 0;
    private int nItemHeight;
    private int nScrollY = 0;
    private int nMinFling;
    private int nMaxFling;
    private float fLastY;
    private boolean bSnapping = false;

    public WheelView(Context context) {
        super(context);
        Init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        m_Scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        nMinFling = vc.getScaledMinimumFlingVelocity();
        nMaxFling = vc.getScaledMaximumFlingVelocity();
        m_Paint.setTextAlign(Paint.Align.CENTER);
        m_LinePaint.setColor(0xFFDDDDDD);
        m_LinePaint.setStrokeWidth(Dp(1));
        setTextSize(15, true);
    }

    private float Dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // region 数据

    public void setData(List<T> data) {
        m_Data = data == null ? new ArrayList<T>() : data;
        nSelected = Math.max(0, Math.min(nSelected, m_Data.size() - 1));
        m_Scroller.forceFinished(true);
        nScrollY = nSelected * nItemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return m_Data;
    }

    public void setSelectedItemPosition(int position) {
        if (m_Data.isEmpty()) {
            return;
        }
        nSelected = Math.max(0, Math.min(position, m_Data.size() - 1));
        m_Scroller.forceFinished(true);
        nScrollY = nSelected * nItemHeight;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return nSelected;
    }

    public T getSelectedItemData() {
        return m_Data.isEmpty() ? null : m_Data.get(nSelected);
    }

    /** 整数数据按格式显示，如 "%d年" */
    public void setIntegerNeedFormat(String integerFormat) {
        tIntegerFormat = integerFormat;
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize, boolean isSp) {
        m_Paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) : textSize);
        Paint.FontMetrics fm = m_Paint.getFontMetrics();
        nItemHeight = (int) (fm.bottom - fm.top + Dp(12));
        nScrollY = nSelected * nItemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        m_Listener = listener;
    }

    private String ItemText(T item) {
        if (tIntegerFormat != null && item instanceof Integer) {
            return String.format(tIntegerFormat, item);
        }
        return String.valueOf(item);
    }

    // endregion

    // region 测量与绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float fMaxWidth = 0;
        for (T item : m_Data) {
            fMaxWidth = Math.max(fMaxWidth, m_Paint.measureText(ItemText(item)));
        }
        int nWidth = (int) (fMaxWidth + Dp(16)) + getPaddingLeft() + getPaddingRight();
        int nHeight = nItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(nWidth, widthMeasureSpec), resolveSize(nHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fCenterY = getHeight() / 2f;
        float fCenterX = getWidth() / 2f;
        canvas.drawLine(0, fCenterY - nItemHeight / 2f, getWidth(), fCenterY - nItemHeight / 2f, m_LinePaint);
        canvas.drawLine(0, fCenterY + nItemHeight / 2f, getWidth(), fCenterY + nItemHeight / 2f, m_LinePaint);
        if (m_Data.isEmpty() || nItemHeight == 0) {
            return;
        }
        Paint.FontMetrics fm = m_Paint.getFontMetrics();
        int nFirst = Math.max(0, nScrollY / nItemHeight - VISIBLE_ITEMS / 2 - 1);
        int nLast = Math.min(m_Data.size() - 1, nScrollY / nItemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = nFirst; i <= nLast; i++) {
            float fItemCenter = fCenterY + i * nItemHeight - nScrollY;
            // Distance is scaled by three item heights, so items three or more rows from the
            // centre are skipped and the rest fade to as little as 30% alpha.
            float fDistance = Math.abs(fItemCenter - fCenterY) / (nItemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            if (fDistance >= 1) {
                continue;
            }
            // 离中心越远越淡
            boolean bCenter = Math.abs(fItemCenter - fCenterY) < nItemHeight / 2f;
            m_Paint.setColor(bCenter ? 0xFF333333 : 0xFF999999);
            m_Paint.setAlpha((int) (255 * (1 - fDistance * 0.7f)));
            canvas.drawText(ItemText(m_Data.get(i)), fCenterX, fItemCenter - (fm.ascent + fm.descent) / 2, m_Paint);
        }
    }

    // endregion

    // region 手势

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || m_Data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (m_Velocity == null) {
            m_Velocity = VelocityTracker.obtain();
        }
        m_Velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_Scroller.forceFinished(true);
                bSnapping = false;
                fLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                nScrollY = Clamp((int) (nScrollY - (event.getY() - fLastY)));
                fLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                m_Velocity.computeCurrentVelocity(1000, nMaxFling);
                int nVelocity = (int) m_Velocity.getYVelocity();
                m_Velocity.recycle();
                m_Velocity = null;
                if (Math.abs(nVelocity) > nMinFling) {
                    m_Scroller.fling(0, nScrollY, 0, -nVelocity, 0, 0, 0, MaxScroll());
                    postInvalidateOnAnimation();
                } else {
                    Snap();
                }
                break;
        }
        return true;
    }

    private int MaxScroll() {
        return Math.max(0, (m_Data.size() - 1) * nItemHeight);
    }

    private int Clamp(int nValue) {
        return Math.max(0, Math.min(nValue, MaxScroll()));
    }

    /** 停到最近的一项 */
    private void Snap() {
        // With nItemHeight 40 and nScrollY 130, round(3.25) gives index 3, so the wheel scrolls
        // -10 px over 200 ms and Settle then selects item 3.
        int nTarget = Clamp(Math.round(1f * nScrollY / nItemHeight) * nItemHeight);
        if (nTarget != nScrollY) {
            bSnapping = true;
            m_Scroller.startScroll(0, nScrollY, 0, nTarget - nScrollY, 200);
            postInvalidateOnAnimation();
        } else {
            Settle();
        }
    }

    private void Settle() {
        bSnapping = false;
        int nPosition = Math.max(0, Math.min(Math.round(1f * nScrollY / nItemHeight), m_Data.size() - 1));
        if (nPosition != nSelected) {
            nSelected = nPosition;
            if (m_Listener != null) {
                m_Listener.onItemSelected(this, m_Data.get(nPosition), nPosition);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (m_Scroller.computeScrollOffset()) {
            nScrollY = Clamp(m_Scroller.getCurrY());
            invalidate();
            if (m_Scroller.isFinished()) {
                if (bSnapping) {
                    Settle();
                } else {
                    Snap();
                }
            }
        }
    }

    // endregion

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
