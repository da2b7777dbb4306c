/*
 * Hosts the sub-group edit screen. The intent supplies the group ID, the parent ID and a Talk flag
 * that changes the title text. The submit menu item posts SCSubmitPrivateChildGroupEvent on
 * EventBus and does no saving here, so the work is left to whatever subscribes to that event.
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

public class SCEditPrivateChildGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    /**
     * Public fields read from the "ID" and "ParentID" extras; each is null when its extra is
     * absent.
     */
    public String tID;
    public String ParentID;
    /**
     * Read from the "Talk" extra, and false when that extra is absent. When it is true, InitData
     * replaces the title text.
     */
    public boolean bTalk=false;
    JKTextView jktvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_editprivatechildgroupactivity);
        tID=getIntent().getStringExtra("ID");
        ParentID=getIntent().getStringExtra("ParentID");
        bTalk=getIntent().getBooleanExtra("Talk",false);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle=(JKTextView) findViewById(R.id.jktvTitle);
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
        if (bTalk){
            jktvTitle.setText("子公司帐号管理");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every other menu id returns false after the base class has handled it.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }

        // The activity only posts the event and does no saving itself.
        EventBus.getDefault().post(new SCSubmitPrivateChildGroupEvent());

        // Returns false even after handling submit.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super is called. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }
}
