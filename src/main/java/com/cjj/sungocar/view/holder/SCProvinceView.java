/*
 * Province list row. Update writes the province name and shows the select mark only when the
 * caller says this row is selected.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

public class SCProvinceView extends LinearLayout {

    JKTextView jktvProvince;
    JKImageView jkivSelect;

    public SCProvinceView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_provinceviewholder,this);

        jktvProvince = (JKTextView) findViewById(R.id.jktvProvince);
        jkivSelect = (JKImageView) findViewById(R.id.jkivSelect);

        InitData();
    }

    void InitData() {

    }

    //开始修改显示内容
    public void Update(SCProvinceBean data, boolean isSelect)
    {
        jktvProvince.setText(data.getProvinceName());
        // GONE hides the mark without reserving space. Each call sets visibility both ways, so a
        // reused row never keeps an old selection mark.
        if(isSelect)
        {
            jkivSelect.setVisibility(View.VISIBLE);
        }
        else
        {
            jkivSelect.setVisibility(View.GONE);
        }
    }
}
