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
 * 选择转账对象: 由布局中的TransferContactsFragment按最近联系人、好友、普通、新的联系人分页显示,
 * 各页从本页的Intent取"Account"(余额)交给转账页面
 */
public class TransferActivity1 extends SCBaseActivity {

    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer1);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The navigation button just finishes the activity and sets no result.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
