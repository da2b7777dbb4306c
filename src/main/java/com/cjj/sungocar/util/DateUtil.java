package com.cjj.sungocar.util;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 取某年某月的最后一天
     *
     * @param nYear  年
     * @param nMonth 月(1-12)
     * @return 该月天数, 如2024年2月返回29
     */
    public static int getMonthLastDay(int nYear, int nMonth) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so only the given year and month count.
        calendar.clear();
        calendar.set(Calendar.YEAR, nYear);
        // Calendar months start at 0. For example, nMonth 2 becomes FEBRUARY.
        calendar.set(Calendar.MONTH, nMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
