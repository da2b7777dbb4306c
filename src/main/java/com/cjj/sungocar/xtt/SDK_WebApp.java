/*
 * 替身页面: 这里本应由DCloud小程序运行环境按"Url"(如 /apps/com.zlMax.xttNumber)打开小程序,
 * 该运行环境无法取得, 所以本页只是一个普通页面, 显示它被要求打开的小程序地址(以及SCAccountManager.action)。
 */
package com.cjj.sungocar.xtt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 打开小程序("Url")的替身页面, 见文件开头的说明
 */
public class SDK_WebApp extends SCBaseActivity {

    JKToolBar jktbToolBar;
    TextView tvUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_webapp);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        tvUrl = (TextView) findViewById(R.id.tvUrl);

        // The title is blanked, and the navigation button only closes the page; no result is set
        // for the caller.
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // tUrl is null when the launching Intent has no Url extra, and the string concatenation
        // below then shows the literal text null.
        String tUrl = getIntent().getStringExtra("Url");
        String tAction = SCAccountManager.getAction();
        // The action line is added only when SCAccountManager.getAction returns a non-empty
        // string; a null or empty action leaves a single line.
        tvUrl.setText("小程序：" + tUrl + ((tAction != null && tAction.length() > 0) ? "\naction：" + tAction : ""));
    }
}
