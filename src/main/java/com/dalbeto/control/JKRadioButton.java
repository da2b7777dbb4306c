/*
 * Radio button that adds nothing to the AppCompat radio button; each constructor only passes its
 * arguments to the matching superclass constructor.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class JKRadioButton extends AppCompatRadioButton {
    public JKRadioButton(Context context) {
        super(context);
    }

    public JKRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
