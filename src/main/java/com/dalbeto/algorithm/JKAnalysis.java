/*
 * Literal, non-regex string helpers: a replace-all that returns the source unchanged when there is
 * nothing to match, and a splitter that scans with indexOf and keeps empty pieces.
 */
package com.dalbeto.algorithm;

import java.util.ArrayList;

/**
 * 字符串分析
 */
public class JKAnalysis
{
    /**
     * 替换全部匹配的文本(按原文匹配，不是正则)
     *
     * @param tSource 原字符串
     * @param tOld 要替换的文本
     * @param tNew 替换成的文本
     * @return 替换后的字符串，原字符串为null时返回null
     */
    public static String ReplaceAll(String tSource, String tOld, String tNew)
    {
        // An empty tOld is rejected because String.replace would otherwise insert tNew between
        // every character.
        if (tSource == null || tOld == null || tOld.length() == 0) return tSource;
        // A null replacement counts as "", so every match is deleted.
        return tSource.replace(tOld, tNew == null ? "" : tNew);
    }

    /**
     * 按分隔符拆分(按原文匹配，不是正则)，保留空段
     *
     * @param tSource 原字符串
     * @param tSeparator 分隔符
     * @return 拆分结果，原字符串为null时返回空列表
     */
    public static ArrayList<String> Split(String tSource, String tSeparator)
    {
        ArrayList<String> a_tList = new ArrayList<String>();
        if (tSource == null) return a_tList;
        if (tSeparator == null || tSeparator.length() == 0)
        {
            a_tList.add(tSource);
            return a_tList;
        }

        int nStart = 0;
        int nIndex;
        // Example: "a,,b" split on "," gives "a", "", "b"; a trailing separator adds a final "".
        while ((nIndex = tSource.indexOf(tSeparator, nStart)) >= 0)
        {
            a_tList.add(tSource.substring(nStart, nIndex));
            nStart = nIndex + tSeparator.length();
        }
        // The tail after the last match is always added, so the list holds one more item than
        // there were matches.
        a_tList.add(tSource.substring(nStart));
        return a_tList;
    }
}
