/*
 * Draws a row of equal cells with a border and dividers, and fills one dot per entered character
 * from the left. Callers pass a buffer to setPassword, but only its length is kept, never its
 * characters. Both setters call invalidate so that the next onDraw uses the new count or length.
 * By default onMeasure sizes each cell as a square.
 */
package com.cjj.sungocar.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 密码格子: 共 getPasswordCount() 格, 已输入几位就在前几格画圆点, 不显示明文
 */
public class PasswordView extends View {

    /**
     * Number of cells; 0 or less makes onDraw draw nothing.
     */
    private int nPasswordCount = 6;
    private int nInputLength = 0;
    private Paint m_BorderPaint;
    private Paint m_DotPaint;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float fDensity = getResources().getDisplayMetrics().density;
        m_BorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_BorderPaint.setStyle(Paint.Style.STROKE);
        m_BorderPaint.setStrokeWidth(fDensity);
        m_BorderPaint.setColor(Color.parseColor("#CCCCCC"));
        m_DotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_DotPaint.setStyle(Paint.Style.FILL);
        m_DotPaint.setColor(Color.BLACK);
    }

    public int getPasswordCount() {
        return nPasswordCount;
    }

    public void setPasswordCount(int nCount) {
        nPasswordCount = nCount;
        invalidate();
    }

    /**
     * 显示已输入的位数(超过格数的部分不画)
     */
    public void setPassword(StringBuffer password) {
        nInputLength = password == null ? 0 : password.length();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, each cell gets 48dp: at density 3.0 and 6 cells that is 144 * 6
            // = 864 px.
            nWidth = (int) (48 * getResources().getDisplayMetrics().density) * nPasswordCount;
        }
        // When the count is 0, the full width counts as one cell, which avoids a division by zero.
        int nCell = nPasswordCount > 0 ? nWidth / nPasswordCount : nWidth;
        int nHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            nHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Unless the height is exact, cells are square, capped by an AT_MOST limit: width 600
            // with 6 cells gives height 100.
            nHeight = nCell;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                nHeight = Math.min(nHeight, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(nWidth, nHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nPasswordCount <= 0) {
            return;
        }
        // The border is inset by half the stroke width so the whole stroke stays inside the padded
        // area instead of losing its outer half to clipping.
        float fStroke = m_BorderPaint.getStrokeWidth();
        float fWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float fHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float fLeft = getPaddingLeft();
        float fTop = getPaddingTop();
        float fCell = fWidth / nPasswordCount;

        //外框与分隔线
        canvas.drawRect(new RectF(fLeft + fStroke / 2, fTop + fStroke / 2,
                fLeft + fWidth - fStroke / 2, fTop + fHeight - fStroke / 2), m_BorderPaint);
        for (int i = 1; i < nPasswordCount; i++) {
            float x = fLeft + fCell * i;
            canvas.drawLine(x, fTop, x, fTop + fHeight, m_BorderPaint);
        }

        //已输入的位数画圆点
        float fRadius = Math.min(fCell, fHeight) / 8;
        // Dots are centered in the first nDots cells. With cell width and height of 100, the
        // radius is 100/8 = 12.5, and three characters put dots at x = 50, 150 and 250 past the
        // left padding.
        int nDots = Math.min(nInputLength, nPasswordCount);
        for (int i = 0; i < nDots; i++) {
            canvas.drawCircle(fLeft + fCell * i + fCell / 2, fTop + fHeight / 2, fRadius, m_DotPaint);
        }
    }
}
