/*
 * AppCompat text view with the usual three constructors; its only addition is GetRealText, which
 * returns the shown text trimmed at both ends.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * AppCompat文本框
 */
public class JKTextView extends AppCompatTextView {

    public JKTextView(Context context) {
        super(context);
    }

    public JKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 取得去掉首尾空白后的文本
     *
     * @return 文本，没有内容时为空字符串
     */
    public String GetRealText() {
        // getText is checked before toString, and trim also turns text of only spaces into ""; for
        // example "  ab " gives "ab".
        return getText() == null ? "" : getText().toString().trim();
    }
}
