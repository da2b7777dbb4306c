/*
 * Shows the company lines that match a chosen sender and receiver. onCreate reads both parties as
 * JSON strings from the intent. initData turns them back into ReceiveAndSendUserBean objects,
 * sends one search request off the main thread and fills the list adapter with the returned lines.
 * A text link opens the screen for adding a line; the search runs only once, from onCreate.
 */
package com.cjj.sungocar.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCCompanyLinesAdapter;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;
import com.cjj.sungocar.xttlc.request.XTTLCSearchLineRequest;
import com.cjj.sungocar.xttlc.response.XTTLCSearchLineResponse;
import com.google.gson.Gson;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class XTTLCSearchCompanyLineActivity extends SCBaseActivity {
    JKTextView jktvTitle;
    JKToolBar jktbToolBar;
    JKRecyclerView list;
    TextView tv_addLine;
    XTTLCCompanyLinesAdapter xttlcLinesAdapter;
    /**
     * JSON text of a ReceiveAndSendUserBean, read from the launching intent and parsed with Gson
     * in initData.
     */
    String chooseSender;
    String chooseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_select_company_line);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        list = (JKRecyclerView) findViewById(R.id.list);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);

        //设置当前的Activity的ToolBar
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_addLine = (TextView) findViewById(R.id.tv_addLine);

        chooseSender=getIntent().getStringExtra("chooseSender") ;
        chooseReceiver=getIntent().getStringExtra("chooseReceiver") ;
        initData();
    }

    private void initData() {

        //初始化数据
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a 2-unit divider in a light grey ARGB colour between rows.
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
        // The adapter starts empty and is filled only by Update after a successful search. Its
        // friend flag is switched off for this screen.
        xttlcLinesAdapter = new XTTLCCompanyLinesAdapter(new ArrayList<>());
        xttlcLinesAdapter.setFriend(false);
        list.setAdapter(xttlcLinesAdapter);
        tv_addLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add screen does not re-run the search, so a new line shows only
                // after this screen is opened again.
                startActivity(new Intent(XTTLCSearchCompanyLineActivity.this,XTTLCAddLineActivity.class));

            }
        });

        XTTLCSearchLineRequest request = new XTTLCSearchLineRequest();
        // Both parties are parsed from the intent strings, and the request is sent with whatever
        // Gson returns for them.
        request.setSender(new Gson().fromJson(chooseSender,ReceiveAndSendUserBean.class));
        request.setReceiver(new Gson().fromJson(chooseReceiver,ReceiveAndSendUserBean.class));
        XTTLCSend.SearchCompanyLine(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCSearchLineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCSearchLineResponse value) {
                        // The list is updated only when the response, its Succeed flag and its
                        // line list are all present and Succeed is true. Any other case leaves the
                        // list unchanged.
                        if (value == null) return;
                        if (value.getSucceed() != null) {
                            if (value.getSucceed()) {
                                if (value.getListLineOutLet() != null) {
                                    xttlcLinesAdapter.Update(value.getListLineOutLet());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

}
