/*
 * Company screen with a round avatar. The avatar URL comes from the "HeadImage" extra, or from
 * SCAccountManager.headimg when that extra is absent. It is passed through
 * SCAlgorithm.GetThumbPath and loaded over HTTP into jkivUser. The toolbar's back arrow finishes
 * the activity.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToolBar;

/**
 * 公司: 我的公司列表, 可添加(创建)公司(布局中放 CompanyFragment)
 */
public class SCCompanyActivity extends SCBaseActivity {
    //控件
    JKToolBar jktbToolBar;
    JKImageView jkivUser;

    //数据
    String tImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_companyactivity);

        //载入数据
        tImageUrl = getIntent().getStringExtra("HeadImage");
        // Only a missing extra triggers the fallback; an empty string passed as "HeadImage" is
        // kept as is.
        if (tImageUrl == null) {
            tImageUrl = SCAccountManager.headimg;
        }

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jkivUser = (JKImageView) findViewById(R.id.jkivUser);
        InitData();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 只有本人身份能进入, 头像为圆形
        jkivUser.SetLoadingImage(R.drawable.btn_user_small);
        jkivUser.SetFailImage(R.drawable.btn_user_small);
        jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(tImageUrl));
    }
}
