/*
 * Keeps the current head path from the intent in a public field, set before the layout is inflated
 * so its views can read it from the activity. Offers one submit item that posts
 * SCSubmitSelectHeadEvent. Back navigation finishes without setting a result.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSubmitSelectHeadEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择预设头像: 由布局中的SCSelectHeadFragment显示, 提交后该Fragment以"Head"返回所选头像编号
 */
public class SCSelectHeadActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    /**
     * 当前头像的路径("Head"), 选中新头像前的预览
     */
    public String tPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen is started without "Head".
        tPath = getIntent().getStringExtra("Head");
        setContentView(R.layout.sungocar_selectheadactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is not used. Only miSubmit is handled, and every other item returns
        // false.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            // 由SCSelectHeadFragment提交
            EventBus.getDefault().post(new SCSubmitSelectHeadEvent());
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super. Returning true keeps the submit item visible.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
