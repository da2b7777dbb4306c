// Stand-in for BadgeView 1.1.3's QBadgeView (q.rorbin.badgeview, JCenter only, not served): a red badge
// drawn over a target view. bindTarget puts the target and the badge into a FrameLayout that takes the
// target's place and layout params (and, in a RelativeLayout, its id) in its parent; the badge sits in a
// corner (Gravity) with an offset.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View implements Badge {

    private final Paint m_BgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_Rect = new RectF();

    private int nBadgeNumber = 0;
    private int nGravity = Gravity.END | Gravity.TOP;
    private float fOffsetX;
    private float fOffsetY;
    private float fPadding;
    private boolean bShowShadow = true;

    public QBadgeView(Context context) {
        super(context);
        m_BgPaint.setColor(0xFFE84E40);
        m_TextPaint.setColor(Color.WHITE);
        m_TextPaint.setTextAlign(Paint.Align.CENTER);
        m_TextPaint.setTextSize(Sp(11));
        fPadding = Dp(5);
        fOffsetX = Dp(1);
        fOffsetY = Dp(1);
        ApplyShadow();
    }

    private float Dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float Sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void ApplyShadow() {
        if (bShowShadow) {
            m_BgPaint.setShadowLayer(Dp(1), Dp(1), Dp(1), 0x33000000);
        } else {
            m_BgPaint.clearShadowLayer();
        }
    }

    @Override
    public Badge bindTarget(View view) {
        ViewGroup vgParent = (ViewGroup) view.getParent();
        if (vgParent == null) {
            throw new IllegalStateException("target view must have a parent");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout flContainer;
        if (vgParent instanceof BadgeContainer) {
            flContainer = (BadgeContainer) vgParent;
        } else {
            // 用容器替换目标视图：同一位置、同一布局参数
            int nIndex = vgParent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            vgParent.removeView(view);
            flContainer = new BadgeContainer(getContext());
            if (vgParent instanceof RelativeLayout) {
                // 兄弟视图的相对布局规则按 id 找目标，容器接过这个 id
                flContainer.setId(view.getId());
            }
            vgParent.addView(flContainer, nIndex, lp);
            flContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        flContainer.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        nBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        nGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        return setGravityOffset(offset, offset, isDpValue);
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        fOffsetX = isDpValue ? Dp(offsetX) : offsetX;
        fOffsetY = isDpValue ? Dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        bShowShadow = showShadow;
        ApplyShadow();
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        m_TextPaint.setTextSize(isSpValue ? Sp(size) : size);
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不占尺寸，跟随容器（容器大小由目标视图决定）
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (nBadgeNumber == 0) {
            return;
        }
        String tText = nBadgeNumber < 0 ? "" : (nBadgeNumber > 99 ? "99+" : String.valueOf(nBadgeNumber));
        float fHeight;
        float fWidth;
        if (tText.isEmpty()) {
            // 圆点
            fHeight = fPadding * 2;
            fWidth = fHeight;
        } else {
            Paint.FontMetrics fm = m_TextPaint.getFontMetrics();
            fHeight = (fm.descent - fm.ascent) + fPadding;
            fWidth = Math.max(fHeight, m_TextPaint.measureText(tText) + fPadding * 2);
        }

        int nAbsGravity = Gravity.getAbsoluteGravity(nGravity, getLayoutDirection());
        float fLeft;
        switch (nAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                fLeft = fOffsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                fLeft = (getWidth() - fWidth) / 2;
                break;
            default:
                fLeft = getWidth() - fOffsetX - fWidth;
                break;
        }
        float fTop;
        switch (nGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                fTop = getHeight() - fOffsetY - fHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                fTop = (getHeight() - fHeight) / 2;
                break;
            default:
                fTop = fOffsetY;
                break;
        }
        m_Rect.set(fLeft, fTop, fLeft + fWidth, fTop + fHeight);
        canvas.drawRoundRect(m_Rect, fHeight / 2, fHeight / 2, m_BgPaint);
        if (!tText.isEmpty()) {
            Paint.FontMetrics fm = m_TextPaint.getFontMetrics();
            float fBaseline = m_Rect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(tText, m_Rect.centerX(), fBaseline, m_TextPaint);
        }
    }

    /** 包住目标视图和角标的容器 */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }
    }
}
