/*
 * Opens the create-group screen. onCreate reads the "ID" extra into tID and binds the toolbar and
 * title, then InitData clears the toolbar title and makes its navigation button finish the
 * activity.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

public class SCCreatePrivateGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    /**
     * Public field; it is null when the launching intent has no "ID" extra.
     */
    public String tID=null;
    JKTextView jktvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_createprivategroupactivity);
        tID=getIntent().getStringExtra("ID");
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle=(JKTextView) findViewById(R.id.jktvTitle);
       // Must run after findViewById, because InitData dereferences jktbToolBar.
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
}
