/*
 * Only inflates the layout and sets up the toolbar: the title is cleared, the toolbar is passed to
 * Attach, and the navigation button closes the page.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 为公司购买积分: 由布局中的SelectCompanyFragment选择公司并付款, 该Fragment从本页的Intent取
 * "SaleCreditId"、"SaleCreditName"
 */
public class SelectCompanyActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The navigation button just finishes the activity; no result is set for the caller.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
