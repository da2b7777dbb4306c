/*
 * Hosts a screen that reads an ID and a Talk flag from the launching intent, sets up a toolbar
 * whose back arrow closes it, and shows a submit menu item. Tapping that item does no work here:
 * it posts an SCSubmitPrivateChildGroupEvent on the default EventBus, and whichever subscriber
 * receives it does the work. The menu item is kept so ShowSubmit can hide or show it once the
 * options menu exists.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSubmitPrivateChildGroupEvent;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 子专属群查看
 */
public class SCShowPrivateChildGroupActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    MenuItem miSubmit;

    JKTextView jktvTitle;

    /**
     * Holds the "ID" extra, or null when the intent has none.
     */
    public String tID;

    public boolean bTalk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_showprivatechildgroupactivity);
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk",false);
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        InitData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit,menu);
        // Stored for ShowSubmit; until this runs the field is null and ShowSubmit does nothing.
        miSubmit = menu.findItem(R.id.miSubmit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==R.id.miSubmit){
            EventBus.getDefault().post(new SCSubmitPrivateChildGroupEvent());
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
        // The title only changes in Talk mode; otherwise it keeps the text the layout gives it.
        if (bTalk){
            jktvTitle.setText("信息查看");
        }
    }

    public void ShowSubmit(boolean bShow){
        if (miSubmit!=null){
            miSubmit.setVisible(bShow);
        }
    }

}
