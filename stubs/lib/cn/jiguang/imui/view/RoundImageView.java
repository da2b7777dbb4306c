// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// an ImageView whose corners are rounded to the border radius (px) by clipping.
package cn.jiguang.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private int nBorderRadius = 0;
    private final Path m_ClipPath = new Path();
    private final RectF m_Rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderRadius(int radius) {
        nBorderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (nBorderRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        m_Rect.set(0, 0, getWidth(), getHeight());
        m_ClipPath.reset();
        m_ClipPath.addRoundRect(m_Rect, nBorderRadius, nBorderRadius, Path.Direction.CW);
        int nSave = canvas.save();
        canvas.clipPath(m_ClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(nSave);
    }
}
