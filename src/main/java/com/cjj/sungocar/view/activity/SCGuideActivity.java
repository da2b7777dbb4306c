/*
 * Shows the guide screen with an untitled toolbar attached to the activity and an options menu
 * inflated from the shared toolbar menu resource. Choosing the miUser item opens
 * SCSelectIdentityActivity, and any other item does nothing here.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCGuideActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_guideactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            case R.id.miUser:
                StartActivity(SCSelectIdentityActivity.class);
                break;
            default:
                break;
        }
        // Returns false even after handling miUser, and the superclass handler has already run for
        // every item.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.sungocar_toolbar, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true makes Android display the inflated menu.
        return true;
    }
}
