/*
 * Null-tolerant conversions between strings, numbers and UTF-8 bytes, plus a dip-to-pixel helper.
 * The parsers return 0 instead of throwing, so callers cannot tell bad input from a real zero.
 */
package com.dalbeto.algorithm;

import android.content.res.Resources;

import java.nio.charset.Charset;

/**
 * 类型转换
 */
public class JKConvert
{
    /**
     * Looked up once and reused by both byte conversions, so encoding and decoding always agree.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String toString(int nValue)
    {
        return String.valueOf(nValue);
    }

    public static String toString(long lValue)
    {
        return String.valueOf(lValue);
    }

    /**
     * 字节数组按UTF-8转为字符串，null返回空字符串
     */
    public static String toString(byte[] a_Data)
    {
        if (a_Data == null) return "";
        return new String(a_Data, UTF8);
    }

    /**
     * 字符串按UTF-8转为字节数组，null返回null
     */
    public static byte[] toByteArray(String tValue)
    {
        if (tValue == null) return null;
        return tValue.getBytes(UTF8);
    }

    /**
     * 转为int，为空或格式不对时返回0
     */
    public static int toInt(String tValue)
    {
        if (tValue == null) return 0;
        try
        {
            // trim lets " 42 " parse as 42; out-of-range text such as "3000000000" throws
            // NumberFormatException and so gives 0.
            return Integer.parseInt(tValue.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * 转为long，为空或格式不对时返回0
     */
    public static long toLong(String tValue)
    {
        if (tValue == null) return 0;
        try
        {
            return Long.parseLong(tValue.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * 转为double，为空或格式不对时返回0
     */
    public static double toDouble(String tValue)
    {
        if (tValue == null) return 0;
        try
        {
            // Accepts forms such as "1e3", which gives 1000.0.
            return Double.parseDouble(tValue.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * dip转像素(四舍五入)
     */
    public static int DipToPx(float fDip)
    {
        // The density comes from the system resources, so it does not depend on any Activity being
        // open.
        float fDensity = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results, e.g. 10 dip at density 2.75
        // is 27.5 + 0.5 = 28 px; a negative result is truncated toward zero instead.
        return (int) (fDip * fDensity + 0.5f);
    }
}
