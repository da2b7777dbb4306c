/*
 * Reads the province, the city and the current district from the intent into public fields before
 * inflating the layout, then offers a single submit item. Submit only posts SCSubmitRegionEvent,
 * so the subscriber that handles it decides what is returned. The navigation button finishes with
 * no result.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCCityBean;
import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.data.event.SCSubmitRegionEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择区县: 由布局中的SCSelectDistrictFragment列出所选城市("City")的区县, 提交后返回省市区
 */
public class SCSelectDistrictActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    public SCProvinceBean scpbProvince;
    public SCCityBean sccbCity;
    /**
     * 当前的区县(可为null), 用于标出当前选择
     */
    public Integer nDistrictID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both Parcelable extras are null when absent, and nothing here checks them.
        scpbProvince = getIntent().getParcelableExtra("Province");
        sccbCity = getIntent().getParcelableExtra("City");
        // A missing "DistrictID" gives null, so no district is preselected.
        nDistrictID = (Integer) getIntent().getSerializableExtra("DistrictID");
        setContentView(R.layout.sungocar_selectdistrictactivity);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return value of super is ignored. Only miSubmit is handled, and every other item
        // returns false.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            // 由SCSelectDistrictFragment提交所选区县
            EventBus.getDefault().post(new SCSubmitRegionEvent());
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super. Returning true shows it.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
