/*
 * Shows a group detail screen: onCreate inflates the layout, keeps the "ID" extra in tID and calls
 * InitData, which clears the toolbar title, attaches the toolbar to this activity and makes its
 * navigation button finish the screen.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCGroupDetailActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    /**
     * Null when the starting intent carries no "ID" extra.
     */
    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_groupdetailactivity);
        tID = getIntent().getStringExtra("ID");
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        InitData();
    }
    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
