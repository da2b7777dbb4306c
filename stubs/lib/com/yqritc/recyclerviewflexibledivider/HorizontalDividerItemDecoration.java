// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration (com.yqritc, not served):
// a RecyclerView (v7) item decoration drawing a solid line of the given color and height below every
// item except the last, built with new Builder(context).color(c).size(px).build().
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item except the last a bottom offset of nSize px and fills that gap with a
 * rectangle, shifted by the child's translationY so it follows item animations; an item with no
 * adapter position, or any item while no adapter is set, counts as last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint m_Paint = new Paint();
    private final int nSize;

    protected HorizontalDividerItemDecoration(Builder builder) {
        m_Paint.setColor(builder.nColor);
        m_Paint.setStyle(Paint.Style.FILL);
        nSize = builder.nSize;
    }

    /** 最后一项下面不画分隔线 */
    private boolean IsLast(View view, RecyclerView parent) {
        int nPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || nPosition == RecyclerView.NO_POSITION || nPosition >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, IsLast(view, parent) ? 0 : nSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int nLeft = parent.getPaddingLeft();
        int nRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View vChild = parent.getChildAt(i);
            if (IsLast(vChild, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vChild.getLayoutParams();
            int nTop = vChild.getBottom() + lp.bottomMargin + Math.round(vChild.getTranslationY());
            c.drawRect(nLeft, nTop, nRight, nTop + nSize, m_Paint);
        }
    }

    public static class Builder {
        private int nColor = 0xFF000000;
        private int nSize = 2;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            nColor = color;
            return this;
        }

        /** 线高，单位 px */
        public Builder size(int size) {
            nSize = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
