/*
 * Shows a toolbar screen titled with the enterprise name of the shop passed in the "Data" extra;
 * the back arrow closes it and the user menu item opens identity selection.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCShopBean;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

public class SCLocationActivity extends SCBaseActivity {

    //ToolBar
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;

    public SCShopBean scsbData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_locationactivity);

        // Callers must pass a parcelable SCShopBean with an enterprise here, because InitData
        // reads its name without null checks.
        scsbData = getIntent().getParcelableExtra("Data");

        //控件初始化
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar) ;
        jktvTitle=(JKTextView)findViewById(R.id.jktvTitle) ;



        //初始化
        InitData();
    }
    void InitData(){
        //初始化导航栏
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jktvTitle.setText(scsbData.getEnterprise().getName());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The superclass result is ignored; the user item is matched by id and false is returned
        // in every case.
        super.onOptionsItemSelected(item);

        if(item.getItemId() == R.id.miUser){
            StartActivity(SCSelectIdentityActivity.class);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_toolbar, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated toolbar menu visible.
        return true;

    }
}
