/*
 * Shows a group screen: it reads an ID and a Talk flag from the launching intent, wires the
 * toolbar's back arrow to finish, and adds a submit menu item. Selecting that item only posts an
 * SCSubmitPrivateGroupEvent on the default EventBus, so the actual submit is done by whichever
 * subscriber listens for it. ShowSubmit toggles the item's visibility, but only after
 * onCreateOptionsMenu has stored it.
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
public class SCShowPrivateGroupActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;

    MenuItem miSubmit;

    JKTextView jktvTitle;

    public String tID;

    public boolean bTalk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_showprivategroupactivity);
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk",false);
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        InitData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit,menu);
        // Stored for ShowSubmit; calls made before the menu is created are ignored by its null
        // check.
        miSubmit = menu.findItem(R.id.miSubmit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==R.id.miSubmit){
            EventBus.getDefault().post(new SCSubmitPrivateGroupEvent());
        }

        // After posting, the item still goes to the base handler, which decides the return value.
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
        if (bTalk){
            jktvTitle.setText("企业查看");
        }
    }

    public void ShowSubmit(boolean bShow){
        if (miSubmit!=null){
            miSubmit.setVisible(bShow);
        }
    }

}
