/*
 * Opens the GPS display screen. It reads a longitude and latitude from the intent into public
 * fields and wires the toolbar's navigation button to finish the activity.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCGpsShowActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    public double dLongitude;
    public double dLatitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_gpsshowactivity);
        // A missing extra gives 0, so coordinates that are absent read as longitude 0 and latitude
        // 0.
        dLongitude = getIntent().getDoubleExtra("Longitude", 0);
        dLatitude = getIntent().getDoubleExtra("Latitude", 0);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        InitData();
    }

    /**
     * Runs after the toolbar is found. It clears the title and makes navigation close the screen.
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
