// Stand-in for WheelPicker 1.x's DatePickerView (com.zyyoona7.picker, not served): year, month and day
// wheels side by side, each followed by its label (年/月/日). It starts on today; years run from 1900 to
// 2100, or up to the max date, and months and days never pass the max date or the month's length.
package com.zyyoona7.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picking on any wheel reruns UpdateRanges, which rebuilds a wheel's list only when its length
 * must change and pulls each selection down into range, then reports the whole date. setMaxDate
 * runs the same pass but reports nothing, because the stub WheelView's setData and
 * setSelectedItemPosition never call onItemSelected.
 */
public class DatePickerView extends BaseDatePickerView {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private WheelView<Integer> m_YearWv;
    private WheelView<Integer> m_MonthWv;
    private WheelView<Integer> m_DayWv;
    private TextView tvYear;
    private TextView tvMonth;
    private TextView tvDay;
    private Calendar m_MaxDate;
    private OnDateSelectedListener m_Listener;

    public DatePickerView(Context context) {
        super(context);
        Init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        setGravity(Gravity.CENTER);
        m_YearWv = new WheelView<>(context);
        m_MonthWv = new WheelView<>(context);
        m_DayWv = new WheelView<>(context);
        tvYear = AddColumn(context, m_YearWv, "年");
        tvMonth = AddColumn(context, m_MonthWv, "月");
        tvDay = AddColumn(context, m_DayWv, "日");

        WheelView.OnItemSelectedListener<Integer> listener = new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                UpdateRanges();
                NotifySelected();
            }
        };
        m_YearWv.setOnItemSelectedListener(listener);
        m_MonthWv.setOnItemSelectedListener(listener);
        m_DayWv.setOnItemSelectedListener(listener);

        Calendar today = Calendar.getInstance();
        m_YearWv.setData(Range(MIN_YEAR, MAX_YEAR));
        // Year positions count up from MIN_YEAR, so 2024 sits at position 124, and Calendar's
        // 0-based month is already the position of months listed from 1.
        m_YearWv.setSelectedItemPosition(today.get(Calendar.YEAR) - MIN_YEAR);
        m_MonthWv.setData(Range(1, 12));
        m_MonthWv.setSelectedItemPosition(today.get(Calendar.MONTH));
        // The day is selected only after UpdateRanges has sized the day list to today's month, so
        // a day such as 31 is not clamped against a shorter list.
        UpdateRanges();
        m_DayWv.setSelectedItemPosition(today.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private TextView AddColumn(Context context, WheelView<Integer> wheel, String label) {
        addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvLabel = new TextView(context);
        tvLabel.setText(label);
        addView(tvLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tvLabel;
    }

    private static List<Integer> Range(int nFrom, int nTo) {
        List<Integer> list = new ArrayList<>();
        for (int i = nFrom; i <= nTo; i++) {
            list.add(i);
        }
        return list;
    }

    /** 按最大日期和当月天数重设年、月、日的可选范围，保持原选中值（超出则取最大） */
    private void UpdateRanges() {
        int nYear = getSelectedYear();
        int nMonth = getSelectedMonth();
        int nDay = getSelectedDay();

        int nMaxYear = m_MaxDate != null ? m_MaxDate.get(Calendar.YEAR) : MAX_YEAR;
        if (m_YearWv.getData().size() != nMaxYear - MIN_YEAR + 1) {
            m_YearWv.setData(Range(MIN_YEAR, nMaxYear));
        }
        nYear = Math.min(nYear, nMaxYear);
        m_YearWv.setSelectedItemPosition(nYear - MIN_YEAR);

        // For a max date of 2024-03-15 with 2024 picked, months run 1 to 3 and March's days run 1
        // to 15; picking 2023 restores 12 months and that month's full length.
        boolean bMaxYear = m_MaxDate != null && nYear == nMaxYear;
        int nMaxMonth = bMaxYear ? m_MaxDate.get(Calendar.MONTH) + 1 : 12;
        if (m_MonthWv.getData().size() != nMaxMonth) {
            m_MonthWv.setData(Range(1, nMaxMonth));
        }
        nMonth = Math.min(nMonth, nMaxMonth);
        m_MonthWv.setSelectedItemPosition(nMonth - 1);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(nYear, nMonth - 1, 1);
        int nMaxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (bMaxYear && nMonth == nMaxMonth) {
            nMaxDay = Math.min(nMaxDay, m_MaxDate.get(Calendar.DAY_OF_MONTH));
        }
        if (m_DayWv.getData().size() != nMaxDay) {
            m_DayWv.setData(Range(1, nMaxDay));
        }
        m_DayWv.setSelectedItemPosition(Math.min(nDay, nMaxDay) - 1);
    }

    private void NotifySelected() {
        if (m_Listener != null) {
            m_Listener.onDateSelected(this, getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedDate());
        }
    }

    public void setMaxDate(Date maxDate) {
        if (maxDate == null) {
            m_MaxDate = null;
        } else {
            m_MaxDate = Calendar.getInstance();
            m_MaxDate.setTime(maxDate);
        }
        UpdateRanges();
    }

    public int getSelectedYear() {
        Integer nYear = m_YearWv.getSelectedItemData();
        return nYear == null ? MIN_YEAR : nYear;
    }

    /** 1-12 */
    public int getSelectedMonth() {
        Integer nMonth = m_MonthWv.getSelectedItemData();
        return nMonth == null ? 1 : nMonth;
    }

    public int getSelectedDay() {
        Integer nDay = m_DayWv.getSelectedItemData();
        return nDay == null ? 1 : nDay;
    }

    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return c.getTime();
    }

    public void setTextSize(float textSize, boolean isSp) {
        m_YearWv.setTextSize(textSize, isSp);
        m_MonthWv.setTextSize(textSize, isSp);
        m_DayWv.setTextSize(textSize, isSp);
    }

    /** 标签字号，单位 sp */
    public void setLabelTextSize(float textSize) {
        tvYear.setTextSize(textSize);
        tvMonth.setTextSize(textSize);
        tvDay.setTextSize(textSize);
    }

    public void setShowLabel(boolean isShowLabel) {
        int nVisibility = isShowLabel ? VISIBLE : GONE;
        tvYear.setVisibility(nVisibility);
        tvMonth.setVisibility(nVisibility);
        tvDay.setVisibility(nVisibility);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        m_Listener = onDateSelectedListener;
    }

    public WheelView<Integer> getYearWv() {
        return m_YearWv;
    }

    public WheelView<Integer> getMonthWv() {
        return m_MonthWv;
    }

    public WheelView<Integer> getDayWv() {
        return m_DayWv;
    }
}
