/*
 * Toolbar subclass with the three standard view constructors, plus Attach, which installs the
 * toolbar as the activity's support action bar.
 */
package com.dalbeto.control;

import android.content.Context;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 工具栏
 */
public class JKToolBar extends Toolbar {

    public JKToolBar(Context context) {
        super(context);
    }

    public JKToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 把工具栏设为页面的ActionBar，页面的菜单会显示在工具栏上
     *
     * @param activity 页面，须为AppCompatActivity
     */
    public void Attach(Activity activity) {
        // Any other Activity is silently ignored, because only AppCompatActivity offers
        // setSupportActionBar.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(this);
        }
    }
}
