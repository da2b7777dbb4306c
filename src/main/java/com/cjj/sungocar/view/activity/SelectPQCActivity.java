/*
 * Sets up a screen with a keyword edit field and a toolbar with an empty title whose back arrow
 * finishes the activity, then calls getData.
 */
package com.cjj.sungocar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCCarCitysAdapter;
import com.cjj.sungocar.xttlc.adapters.XTTLCTreeAdapter;
import com.cjj.sungocar.xttlc.bean.TreeListOutLetsBean;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选省
 */
public class SelectPQCActivity extends SCBaseActivity {

    JKEditText jketKeyword;

    JKToolBar jktbToolBar;

    XTTLCTreeAdapter xttlcTreeAdapter;

    ExpandableListView list;

    List<TreeListOutLetsBean> lists;

    XTTLCCarCitysAdapter xttlcCarCitysAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pqc);

        // The toolbar calls below need this lookup to succeed, so the layout must contain
        // R.id.jktbToolBar.
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);

        jketKeyword = (JKEditText)findViewById(R.id.jketKeyword);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getData();

    }


    void getData(){
        // The adapter starts with an empty ArrayList, so it holds no rows until data is added to
        // it.
        xttlcCarCitysAdapter = new XTTLCCarCitysAdapter(new ArrayList<>());
    }

}
