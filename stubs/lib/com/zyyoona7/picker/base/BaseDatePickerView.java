// Stand-in for WheelPicker 1.x's BaseDatePickerView (com.zyyoona7.picker.base, not served): the base of the
// date picker views, a horizontal LinearLayout; DatePickerView holds the wheels and the date logic.
package com.zyyoona7.picker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseDatePickerView extends LinearLayout {

    public BaseDatePickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
