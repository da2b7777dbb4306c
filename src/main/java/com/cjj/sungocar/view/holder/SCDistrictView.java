/*
 * A district row in a picker: Update writes the district name and shows the select mark only when
 * the caller marks this row as selected.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCDistrictBean;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCDistrictView extends LinearLayout
{
    JKTextView jktvDistrict;
    JKImageView jkivSelect;

    public SCDistrictView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_districtviewholder, this);
        jktvDistrict = (JKTextView) findViewById(R.id.jktvDistrict);
        jkivSelect = (JKImageView) findViewById(R.id.jkivSelect);
        InitData();
    }

    void InitData()
    {
    }

    public void Update(SCDistrictBean data,boolean selected)
    {
        jktvDistrict.setText(data.getDistrictName());
        // GONE rather than INVISIBLE, so an unselected row's mark takes up no space.
        jkivSelect.setVisibility(selected?VISIBLE:GONE);
    }

}
