/*
 * Builds a fixed 4×3 grid of TextView keys in code and reports each tap as that key's label
 * string. InitKeys runs from the constructor, so the grid exists before a listener is set, and
 * taps with no listener are ignored. The lines between keys are the container's gray background
 * showing through the key margins.
 */
package com.cjj.sungocar.v;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码数字键盘: 4行3列, 数字0-9、"删除"和"OK"。
 * 每按一个键把键上的文字交给 OnPasswordInputListener.onInput。
 */
public class PasswordKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String KEY_DELETE = "删除";
    private static final String KEY_OK = "OK";

    /**
     * Row order here is the on-screen order. Each label also becomes its key's tag, which onClick
     * hands to the listener unchanged.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {KEY_DELETE, "0", KEY_OK}
    };

    private OnPasswordInputListener m_Listener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitKeys();
    }

    private void InitKeys() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D2D5DB"));
        int nGap = DpToPx(1);
        int nKeyHeight = DpToPx(50);
        for (String[] aRow : KEYS) {
            LinearLayout llRow = new LinearLayout(getContext());
            llRow.setOrientation(HORIZONTAL);
            for (String tKey : aRow) {
                TextView tvKey = new TextView(getContext());
                tvKey.setText(tKey);
                tvKey.setTag(tKey);
                tvKey.setGravity(Gravity.CENTER);
                tvKey.setTextColor(Color.BLACK);
                // Length 1 picks out the digits, which get 22sp on white. The two-character "删除"
                // and "OK" get 16sp on gray.
                tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, tKey.length() == 1 ? 22 : 16);
                tvKey.setBackgroundColor(tKey.length() == 1 ? Color.WHITE : Color.parseColor("#E8EAED"));
                tvKey.setClickable(true);
                tvKey.setOnClickListener(this);
                // Width 0 with weight 1 splits each row equally among its keys. Margins of nGap on
                // the left, top and right leave 2*nGap between neighbours, and the bottom padding
                // set below closes the last row.
                LayoutParams lp = new LayoutParams(0, nKeyHeight, 1);
                lp.setMargins(nGap, nGap, nGap, 0);
                llRow.addView(tvKey, lp);
            }
            addView(llRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setPadding(0, 0, 0, nGap);
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        m_Listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (m_Listener != null) {
            m_Listener.onInput((String) v.getTag());
        }
    }

    private int DpToPx(float fDp) {
        // Rounds to the nearest pixel: at density 2.0, 50dp gives 100.5, cut to 100, and 1dp gives
        // 2.5, cut to 2.
        return (int) (fDp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnPasswordInputListener {
        /**
         * @param input 按下的键: "0"-"9"、"删除"或"OK"
         */
        void onInput(String input);
    }
}
