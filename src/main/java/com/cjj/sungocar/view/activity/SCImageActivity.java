/*
 * Shows one image whose path comes from the launching intent's "ImagePath" extra. onCreate binds
 * the views and calls InitData, which sets a listener on the scaling image view and then starts
 * its asynchronous load. Progress callbacks rewrite the progress text, the finish callback flips
 * the view switcher, and onDestroy releases the image view.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.callback.JKImageViewListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKScaleImage;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKViewSwitcher;

/**
 * 原图查看页面
 */

public class SCImageActivity extends SCBaseActivity {
    JKViewSwitcher jkvsChange;


    JKScaleImage jkciImage;
    JKTextView jktvProgress;

    /**
     * this image path
     */
    String tImagePath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JKSystem.SetStatus(false, true);

        setContentView(R.layout.sungocar_imageactivity);

        // getStringExtra returns null when the extra is absent, replacing the empty default, and
        // that null goes unchanged to SetImageAsync.
        tImagePath = getIntent().getStringExtra("ImagePath");

        jkciImage = (JKScaleImage) findViewById(R.id.jkciImage);
        jktvProgress = (JKTextView) findViewById(R.id.jktvProgress);
        jkvsChange = (JKViewSwitcher) findViewById(R.id.jkvsChange);


        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        InitData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (jkciImage != null){
            jkciImage.Destroy();
        }
    }

    void InitData(){
        // The listener is set before the load is started, so the load's callbacks have somewhere
        // to go.
        jkciImage.SetUpdateListener(new JKImageViewListener() {
            @Override
            public void FinishLoad(boolean bSuccse) {
                // Child index 1 is shown whatever bSuccse is, so a failed load switches the same
                // way as a successful one.
                jkvsChange.SetDisplayedChild(1);
            }

            @Override
            public void LoadingProgress(int nProgress) {
                jktvProgress.setText("加载中...(" + nProgress + "%)");
            }
        });
        jkciImage.SetImageAsync(tImagePath);

    }


}
