/*
 * Shows the company-card layout; the only behaviour wired up is the toolbar's navigation button,
 * which finishes the activity.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class AddCompanyCardActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    private PasswordKeyboard keyboard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_card);
        jktbToolBar=findViewById(R.id.jktbToolBar);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                finish();
            }

        });
    }
}
