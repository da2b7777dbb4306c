/*
 * A LinearLayout subclass with no behaviour of its own; each constructor only forwards to the
 * matching LinearLayout constructor.
 */
package com.cjj.sungocar.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 提现页的键盘区域(CashOutActivity只声明了字段, 未使用)
 */
public class CashOutKeypad extends LinearLayout {

    public CashOutKeypad(Context context) {
        super(context);
    }

    public CashOutKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashOutKeypad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
