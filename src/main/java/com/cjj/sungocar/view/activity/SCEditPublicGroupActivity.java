/*
 * Hosts the public-group edit screen. It reads the "ID" extra into tID, wires the toolbar to close
 * the screen, and turns the submit menu item into a SCSubmitPublicGroupEvent post on EventBus for
 * a subscriber to act on.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSubmitPublicGroupEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

public class SCEditPublicGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    /**
     * Public field; it is null when the intent has no "ID" extra.
     */
    public String tID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_editpublicgroupactivity);
        tID=getIntent().getStringExtra("ID");

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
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
        super.onOptionsItemSelected(item);
        // Any other item returns false after the base class has handled it.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }

        // Posts the event and returns; no request is made here.
        EventBus.getDefault().post(new SCSubmitPublicGroupEvent());

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super is called. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }
}
