/*
 * Shows the delivery lines found for a chosen sender and receiver. onCreate wires up the toolbar,
 * reads both parties as JSON strings from the intent extras and then calls initData. initData sets
 * up an initially empty list and the add-line button. When both extras are present, it sends a
 * search request off the main thread and fills the adapter with the returned lines back on the
 * main thread.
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
import com.cjj.sungocar.xttlc.adapters.XTTLCLinesAdapter;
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

public class XTTLCSelectLineActivity extends SCBaseActivity {

    JKRecyclerView list;

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_addLine;

    /**
     * JSON text of a ReceiveAndSendUserBean taken from the intent; getStringExtra gives null when
     * the extra is absent, which initData checks before searching.
     */
    String chooseSender;
    String chooseReceiver;

    XTTLCLinesAdapter xttlcLinesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_select_line);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        list = findViewById(R.id.list);
        jktvTitle = findViewById(R.id.jktvTitle);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The button and both extras must be ready before initData runs, because it attaches a
        // listener to the button and reads the extras.
        tv_addLine = findViewById(R.id.tv_addLine);
        chooseSender = getIntent().getStringExtra("chooseSender");
        chooseReceiver = getIntent().getStringExtra("chooseReceiver");
        initData();

    }


    private void initData() {
        // The list, adapter and add-line listener are set up before the null check below. So when
        // either party is missing, the screen still shows an empty list and a working add-line
        // button.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
        // Starts with no rows; lines arrive later through Update once the search succeeds.
        xttlcLinesAdapter = new XTTLCLinesAdapter(new ArrayList<>());
        list.setAdapter(xttlcLinesAdapter);

        tv_addLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XTTLCSelectLineActivity.this, XTTLCAddLineActivity.class));
            }
        });

        // No search is made unless both the sender and the receiver were passed in.
        if (chooseSender == null || chooseReceiver == null) {
            return;
        }
        XTTLCSearchLineRequest request = new XTTLCSearchLineRequest();
        // Each extra is parsed with its own Gson instance into a ReceiveAndSendUserBean and set on
        // the request.
        request.setSender(new Gson().fromJson(chooseSender, ReceiveAndSendUserBean.class));
        request.setReceiver(new Gson().fromJson(chooseReceiver, ReceiveAndSendUserBean.class));

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the adapter can safely touch the views.
        XTTLCSend.SearchLine(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCSearchLineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCSearchLineResponse response) {
                        if (response == null) {
                            return;
                        }
                        // getSucceed returns a boxed Boolean, so it is null-checked before
                        // unboxing. A null or false flag, or a null line list, leaves the adapter
                        // unchanged.
                        if (response.getSucceed() != null && response.getSucceed() && response.getListLineOutLet() != null) {
                            xttlcLinesAdapter.Update(response.getListLineOutLet());
                        }
                    }

                    // Errors are not handled here, so a failed search leaves the list as it was.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

}
