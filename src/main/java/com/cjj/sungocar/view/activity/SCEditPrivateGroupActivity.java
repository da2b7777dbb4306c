/*
 * Hosts the group edit screen. The intent supplies the group ID and a Talk flag that changes the
 * title text. The submit menu item posts SCSubmitPrivateGroupEvent on EventBus and does no saving
 * here, so the save is left to whichever subscriber handles that event.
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

public class SCEditPrivateGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    public String tID;
    /**
     * Read from the "Talk" extra, and false when that extra is absent. When it is true, InitData
     * replaces the title text.
     */
    public boolean bTalk=false;
    JKTextView jktvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_editprivategroupactivity);
        tID=getIntent().getStringExtra("ID");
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
            jktvTitle.setText("企业管理");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Any item other than submit returns false after the base class has handled it.
        if (item.getItemId() != R.id.miSubmit) {
            return false;
        }

        // Only posts the event; this activity sends nothing itself.
        EventBus.getDefault().post(new SCSubmitPrivateGroupEvent());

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
