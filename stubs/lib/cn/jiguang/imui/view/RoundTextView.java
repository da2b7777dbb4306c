// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// a TextView on a rounded, filled background (corner radius in px, background color).
package cn.jiguang.imui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable m_Background = new GradientDrawable();

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBgCornerRadius(int radius) {
        m_Background.setCornerRadius(radius);
        setBackground(m_Background);
    }

    public void setBgColor(int color) {
        m_Background.setColor(color);
        setBackground(m_Background);
    }
}
