/*
 * Copies the chosen province and the current city and district IDs out of the intent into public
 * fields before inflating the layout, so views created with it can read them from the activity.
 * There is no menu, and the navigation button just finishes.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 选择城市: 由布局中的SCSelectCityFragment列出所选省份("Province")的城市
 */
public class SCSelectCityActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    /**
     * Null if the caller passes no "Province".
     */
    public SCProvinceBean scpbProvince;
    /**
     * 当前的城市、区县(可为null), 用于标出当前选择
     */
    public Integer nCityID;
    public Integer nDistrictID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scpbProvince = getIntent().getParcelableExtra("Province");
        // These are boxed Integer values, so a missing extra gives null rather than throwing,
        // meaning nothing is preselected.
        nCityID = (Integer) getIntent().getSerializableExtra("CityID");
        nDistrictID = (Integer) getIntent().getSerializableExtra("DistrictID");
        setContentView(R.layout.sungocar_selectcityactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
