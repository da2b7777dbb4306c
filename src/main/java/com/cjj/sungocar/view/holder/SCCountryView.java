/*
 * A country row in a picker that reuses the province row layout. Update writes the country name
 * and shows the select mark only for the chosen row.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCCountryBean;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCCountryView extends LinearLayout
{
    JKTextView jktvCountry;
    JKImageView jkivSelect;


    public SCCountryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_provinceviewholder, this);
        // Because the layout is shared, the country name goes into the layout's province text
        // view.
        jktvCountry = (JKTextView) findViewById(R.id.jktvProvince);
        jkivSelect = (JKImageView) findViewById(R.id.jkivSelect);
        InitData();
    }

    void InitData()
    {
    }

    public void Update(SCCountryBean data,boolean selected)
    {
        jktvCountry.setText(data.getCountryName());
        // GONE takes the mark out of the layout when the row is not selected.
        jkivSelect.setVisibility(selected?VISIBLE:GONE);
    }
}
