/*
 * Public group center screen that only sets up a toolbar with a blank title and a back arrow that
 * closes it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCPublicGroupCenterActivity extends SCBaseActivity {

    //ToolBar
    JKToolBar jktbToolBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_publicgroupcenteractivity);


        //控件初始化
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar) ;



        //初始化
        InitData();
    }
    void InitData(){
        //初始化导航栏
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        // The navigation button only finishes the activity, returning to the previous screen.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }



}
