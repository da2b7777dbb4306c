/*
 * Copies the address and coordinates from the launch intent into public fields, then picks one of
 * two layouts by the "show" flag. Only the picking layout gets a submit item, which posts
 * SCSelectAddressEvent and leaves building the result to its subscriber. The navigation button
 * finishes without setting a result.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSelectAddressEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选点("show"缺省为true): 由SCSelectAddressFragment选择位置, 提交后返回Address、Longitude、Latitude;
 * "show"为false时只查看位置并导航, 由SCGpsShowFragment显示
 */
public class SCSelectAddressActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    /**
     * 当前地址和坐标, Fragment选点时改写
     */
    public String Address;
    /**
     * Missing extras leave 0.0 here, so a real position at 0,0 cannot be told apart from no
     * position.
     */
    public double dLatitude;
    public double dLongitude;

    /**
     * onCreate overwrites this before the menu is created, and onCreateOptionsMenu reads it to
     * decide whether to add submit.
     */
    private boolean bShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller passes no "Address".
        Address = getIntent().getStringExtra("Address");
        dLatitude = getIntent().getDoubleExtra("Latitude", 0);
        dLongitude = getIntent().getDoubleExtra("Longitude", 0);
        // The layout must be chosen before findViewById. Both layouts need a jktbToolBar, or
        // InitData fails on a null toolbar.
        bShow = getIntent().getBooleanExtra("show", true);
        if (bShow) {
            setContentView(R.layout.sungocar_selectaddressactivity);
        } else {
            setContentView(R.layout.sungocar_selectaddressshowactivity);
        }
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
        super.onOptionsItemSelected(item);
        // The return value of super is ignored. Every other item returns false.
        if (item.getItemId() == R.id.miSubmit) {
            // 由Fragment返回所选位置
            EventBus.getDefault().post(new SCSelectAddressEvent());
            return true;
        }
        return false;
    }

    /**
     * 只有选点时才有提交按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With show false the menu stays empty, but true is still returned.
        if (bShow) {
            getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
