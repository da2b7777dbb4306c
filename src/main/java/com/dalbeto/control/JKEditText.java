/*
 * An AppCompat input field that adds one helper returning its trimmed text.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * AppCompat输入框
 */
public class JKEditText extends AppCompatEditText {

    public JKEditText(Context context) {
        super(context);
    }

    public JKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 取得去掉首尾空白后的文本
     *
     * @return 文本，没有内容时为空字符串
     */
    public String GetRealText() {
        // trim strips characters up to and including space at both ends, e.g. "  abc \n" gives
        // "abc", and text that is only whitespace gives "".
        return getText() == null ? "" : getText().toString().trim();
    }
}
