/*
 * Shows a user profile screen that stores ID, OutletId, OutletName, Talk and isClose from the
 * launching intent in public fields and sets up a back-arrow toolbar. Its options menu adds a
 * submit item, and selecting it posts an SCSubmitUserDetailInfoEvent on the default EventBus for a
 * subscriber to act on. Unlike the group viewers it keeps no reference to the menu item, so this
 * class cannot hide it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSubmitUserDetailInfoEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资料
 */
public class SCUserDetailInfoActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    public boolean bTalk = false;

    public String tID;

    public String OutletId;

    public String OutletName;

    public boolean isClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_userdetailinfoactivity);
        tID = getIntent().getStringExtra("ID");
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");
        bTalk = getIntent().getBooleanExtra("Talk",false);
        isClose = getIntent().getBooleanExtra("isClose",false);
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData(){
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

        // The base handler runs first, but its result is discarded.
        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        if (id == R.id.miSubmit) {
            EventBus.getDefault().post(new SCSubmitUserDetailInfoEvent());
        }

        // Always returns false, so the item is reported as not consumed whatever the base class
        // returned.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
