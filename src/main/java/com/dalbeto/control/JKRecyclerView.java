/*
 * RecyclerView subclass whose three constructors each end by calling the shared Init hook.
 */
package com.dalbeto.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class JKRecyclerView extends RecyclerView {

    public JKRecyclerView(Context context) {
        super(context);

        Init();
    }

    public JKRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Init();
    }

    public JKRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Init();
    }

    /**
     * Has no body, so every constructor currently ends in a no-op.
     */
    private void Init(){
    }
}
