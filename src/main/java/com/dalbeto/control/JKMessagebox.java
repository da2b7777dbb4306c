/*
 * Shows a single-choice list dialog through MaterialDialog and shows it at once on the given
 * context; the untitled overload passes a null title to the titled one, so both use the same
 * builder steps.
 */
package com.dalbeto.control;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框
 */
public class JKMessagebox
{
    /**
     * 显示选择列表，点选后关闭并回调
     *
     * @param context 页面
     * @param tTitle 标题，为null时不显示标题
     * @param a_tItems 选项
     * @param m_Callback 回调，which为选中项的序号
     */
    public static void Selectbox(Context context, String tTitle, String[] a_tItems, MaterialDialog.ListCallback m_Callback)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (tTitle != null) builder.title(tTitle);
        // The cast lets the String array use the CharSequence[] items overload; the index passed
        // to the callback is the position in a_tItems.
        builder.items((CharSequence[]) a_tItems)
                .itemsCallback(m_Callback)
                .show();
    }

    /**
     * 显示无标题的选择列表
     */
    public static void Selectbox(Context context, String[] a_tItems, MaterialDialog.ListCallback m_Callback)
    {
        Selectbox(context, null, a_tItems, m_Callback);
    }
}
