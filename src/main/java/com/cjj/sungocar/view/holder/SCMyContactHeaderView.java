/*
 * Section header for the contact list that only shows a title. Update sets the title and keeps no
 * other state, so it can be called again whenever the header is rebound.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.dalbeto.control.JKTextView;

public class SCMyContactHeaderView extends LinearLayout {

    JKTextView jktvTitle;

    public SCMyContactHeaderView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_mycontactheaderholder,this);

        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);

        InitData();
    }

    void InitData() {

    }

    //开始修改显示内容
    public void Update(String title)
    {
        jktvTitle.setText(title);
    }
}
