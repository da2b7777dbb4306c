/*
 * Shows account details for an SCGroupBean passed as the "Data" parcelable extra, with a toolbar
 * whose back arrow finishes the screen. InitData picks the title from the bean: group type -1
 * gives the personal account title, and otherwise getPart chooses between the subsidiary and
 * company account titles.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

/**
 * 用户信息中心
 */
public class SCUserCenterActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    public SCGroupBean scebData;

    JKTextView jktvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_usercenteractivity);
        scebData = getIntent().getParcelableExtra("Data");
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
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

        // The bean is used without a null check, so the intent must carry a "Data" extra.
        if (scebData.getGroupType()==-1){
            jktvTitle.setText("本人帐号详情");
        }else{
            if (scebData.getPart()){
                jktvTitle.setText("子公司帐号详情");
            }else{
                jktvTitle.setText("公司帐号详情");
            }
        }

    }

}
