/*
 * Builds a horizontal strip of text items in code and shows it as a popup near a touch point. Each
 * getInstance call makes a new popup with its own Builder. The Builder only collects settings;
 * show() hands them to the outer popup's ShowMenu, which creates the item views, measures them,
 * picks a position and calls showAtLocation. An item tap dismisses the popup first, then reports
 * the anchor, its bound position and the item index to the listener.
 */
package com.cjj.sungocar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按消息时在手指位置上方弹出的横向菜单。
 * 用法: QPopuWindow.getInstance(context).builder.bindView(view, 0).setPopupItemList(...)...show();
 * 点击某项后关闭菜单并回调 onPopuListItemClick(绑定的视图, 绑定的位置, 点击项序号)。
 */
public class QPopuWindow extends PopupWindow {

    /**
     * An inner (non-static) class instance tied to this popup, so its show() acts on this popup.
     */
    public Builder builder;
    private Context m_Context;

    private QPopuWindow(Context context) {
        super(context);
        m_Context = context;
        builder = new Builder();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets PopupWindow close on outside touches on older
        // platform versions; being transparent, it adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 每次取一个新的菜单
     */
    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    public interface OnPopuListItemClickListener {
        /**
         * @param anchorView         绑定的视图
         * @param anchorViewPosition 绑定时给出的位置
         * @param position           点击项序号(从0开始)
         */
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int position);
    }

    public class Builder {
        private View m_AnchorView;
        private int nAnchorPosition;
        /**
         * Defaults: no items, so show() does nothing; white text on translucent black; icons on
         * the left.
         */
        private String[] a_ItemList = new String[0];
        private Integer[] a_DrawableList;
        private String tDrawableDirection = "left";
        private int nTextColor = Color.WHITE;
        private int nNormalBackgroundColor = 0xCC000000;
        private float fPointerX;
        private float fPointerY;
        private OnPopuListItemClickListener m_Listener;

        /**
         * 绑定弹出菜单的视图和它的位置(回调时原样给出)
         */
        public Builder bindView(View anchorView, int nPosition) {
            m_AnchorView = anchorView;
            nAnchorPosition = nPosition;
            return this;
        }

        public Builder setPopupItemList(String[] aItems) {
            // A null array becomes an empty one, so the length check in ShowMenu never meets null.
            a_ItemList = aItems == null ? new String[0] : aItems;
            return this;
        }

        public Builder setTextColor(int nColor) {
            nTextColor = nColor;
            return this;
        }

        /**
         * 每项文字旁的图标
         *
         * @param aDrawables  与菜单项一一对应的图片资源
         * @param tDirection  图标位置: "left"、"top"、"right"或"bottom"
         */
        public Builder setTextDrawableRes(Integer[] aDrawables, String tDirection) {
            a_DrawableList = aDrawables;
            if (tDirection != null) {
                tDrawableDirection = tDirection;
            }
            return this;
        }

        public Builder setNormalBackgroundColor(int nColor) {
            nNormalBackgroundColor = nColor;
            return this;
        }

        /**
         * 手指在屏幕上的位置, 菜单显示在它上方居中
         */
        public Builder setPointers(float fRawX, float fRawY) {
            fPointerX = fRawX;
            fPointerY = fRawY;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            m_Listener = listener;
            return this;
        }

        public void show() {
            ShowMenu(this);
        }
    }

    private void ShowMenu(final Builder b) {
        // Nothing is shown without an anchor, because showAtLocation needs a view to get a window
        // from, or without any items.
        if (b.m_AnchorView == null || b.a_ItemList.length == 0) {
            return;
        }
        LinearLayout llMenu = new LinearLayout(m_Context);
        llMenu.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.nNormalBackgroundColor);
        background.setCornerRadius(DpToPx(5));
        llMenu.setBackground(background);

        int nPadding = DpToPx(10);
        for (int i = 0; i < b.a_ItemList.length; i++) {
            final int nIndex = i;
            TextView tvItem = new TextView(m_Context);
            tvItem.setText(b.a_ItemList[i]);
            tvItem.setTextColor(b.nTextColor);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setPadding(nPadding, nPadding / 2, nPadding, nPadding / 2);
            // Icons are matched to items by index; a shorter array or a null entry leaves that
            // item without an icon.
            if (b.a_DrawableList != null && i < b.a_DrawableList.length && b.a_DrawableList[i] != null) {
                int nRes = b.a_DrawableList[i];
                tvItem.setCompoundDrawablePadding(DpToPx(2));
                if ("top".equals(b.tDrawableDirection)) {
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(0, nRes, 0, 0);
                } else if ("right".equals(b.tDrawableDirection)) {
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, nRes, 0);
                } else if ("bottom".equals(b.tDrawableDirection)) {
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, nRes);
                } else {
                    // Any direction other than "top", "right" or "bottom", including a misspelled
                    // one, puts the icon on the left.
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(nRes, 0, 0, 0);
                }
            }
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the listener runs, so it is already gone
                    // whatever the listener does next.
                    dismiss();
                    if (b.m_Listener != null) {
                        b.m_Listener.onPopuListItemClick(b.m_AnchorView, b.nAnchorPosition, nIndex);
                    }
                }
            });
            llMenu.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(llMenu);

        // The content is measured with no limits before the popup is shown, because nothing is
        // laid out yet and x and y below need its natural size.
        llMenu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int nWidth = llMenu.getMeasuredWidth();
        int nHeight = llMenu.getMeasuredHeight();
        DisplayMetrics dm = m_Context.getResources().getDisplayMetrics();
        int nGap = DpToPx(10);

        //水平居中于手指, 不超出屏幕
        int x = (int) b.fPointerX - nWidth / 2;
        // Centered on the finger, then kept on screen: with width 300 on a 1080 px screen, a touch
        // at x 50 gives -100, raised to 0, and a touch at 1000 gives 850, lowered to 780.
        x = Math.max(0, Math.min(x, dm.widthPixels - nWidth));
        //优先显示在手指上方, 上方放不下时放在下方
        int y = (int) b.fPointerY - nHeight - nGap;
        // When the menu would go off the top, it moves below the finger: a touch at y 100 with
        // height 120 and a 30 px gap (10dp at density 3) gives -50, so y becomes 130. The bottom
        // edge is not checked.
        if (y < 0) {
            y = (int) b.fPointerY + nGap;
        }
        showAtLocation(b.m_AnchorView, Gravity.NO_GRAVITY, x, y);
    }

    private int DpToPx(float fDp) {
        return (int) (fDp * m_Context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
