/*
 * Shows a group screen like the other viewer activities, but takes OutletId, OutletName and an
 * isClose flag from the launching intent as well as ID and Talk. All five values are kept in
 * public fields and are not read again within this class. The toolbar back arrow finishes the
 * activity, and the submit menu item posts an SCSubmitPrivateGroupEvent on the default EventBus
 * instead of submitting anything itself.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSubmitPrivateGroupEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 专属企业查看
 */
public class SCShowPrivateGroupActivity1 extends SCBaseActivity {

    JKToolBar jktbToolBar;

    MenuItem miSubmit;

    JKTextView jktvTitle;

    public String tID;

    public String OutletId;

    public String OutletName;

    public boolean bTalk = false;

    public boolean isClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_showprivategroupactivity1);
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk",false);
        // isClose defaults to false when the extra is missing; the two outlet strings are null in
        // that case.
        isClose = getIntent().getBooleanExtra("isClose",false);
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        InitData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit,menu);
        miSubmit = menu.findItem(R.id.miSubmit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==R.id.miSubmit){
            EventBus.getDefault().post(new SCSubmitPrivateGroupEvent());
        }

        return super.onOptionsItemSelected(item);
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
        // Only Talk mode changes the title text.
        if (bTalk){
            jktvTitle.setText("信息查看");
        }
    }

    /**
     * Does nothing if called before onCreateOptionsMenu has stored miSubmit.
     */
    public void ShowSubmit(boolean bShow){
        if (miSubmit!=null){
            miSubmit.setVisible(bShow);
        }
    }

}
