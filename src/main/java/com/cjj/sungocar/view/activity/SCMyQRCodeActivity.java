/*
 * Screen for the user's QR code: it stores the content, number, phone and name extras in public
 * fields and sets up a toolbar whose back arrow closes it.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class SCMyQRCodeActivity extends SCBaseActivity {

    //ToolBar
    JKToolBar jktbToolBar;

    public String tContent;
    public String tNumber;
    public String tPhone;
    public String tName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_myqrcodeactivity);

        //获取个人二维码信息
        tContent = getIntent().getStringExtra("Content");
        tNumber = getIntent().getStringExtra("Number");
        tPhone = getIntent().getStringExtra("Phone");
        tName = getIntent().getStringExtra("Name");

        //控件初始化
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar) ;



        //初始化
        InitData();
    }
    void InitData(){
        //初始化导航栏
        jktbToolBar.setTitle("");
        // The title is blanked first so that the attached toolbar shows no native title text.
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




    }
}
