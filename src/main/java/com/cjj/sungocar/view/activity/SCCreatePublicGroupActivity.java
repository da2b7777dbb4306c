/*
 * Opens the create-public-group screen and binds its toolbar; the toolbar's navigation button
 * finishes the activity.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCCreatePublicGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_createpublicgroupactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
       InitData();
    }
    /**
     * Empties the toolbar title, attaches the toolbar to this activity and makes its navigation
     * button finish the screen.
     */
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
}
