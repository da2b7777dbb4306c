/*
 * A city row in a picker: Update writes the city name and shows the select mark only when the
 * caller says this row is the chosen one.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCCityBean;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCCityView extends LinearLayout
{
    JKTextView jktvCity;
    JKImageView jkivSelect;


    public SCCityView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_cityviewholder, this);
        jktvCity = (JKTextView) findViewById(R.id.jktvCity);
        jkivSelect = (JKImageView) findViewById(R.id.jkivSelect);
        InitData();
    }

    /**
     * Unlike the one-argument constructor, this one inflates no layout and looks up no child
     * views.
     */
    public SCCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    void InitData()
    {
    }

    public void Update(SCCityBean data,boolean selected)
    {
        jktvCity.setText(data.getCityName());
        // GONE rather than INVISIBLE, so an unselected row's mark takes up no space.
        jkivSelect.setVisibility(selected?VISIBLE:GONE);
    }
}
