// Stand-in for WheelPicker 1.x's OnDateSelectedListener (com.zyyoona7.picker.listener, not served): called
// when the picked date changes (month is 1-based).
package com.zyyoona7.picker.listener;

import android.support.annotation.Nullable;

import com.zyyoona7.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(BaseDatePickerView datePickerView, int year, int month, int day, @Nullable Date date);
}
