/*
 * Header for a private group section that shows the group name, with an add action and an edit
 * action. Update stores the group in scgbData, which the edit click later sends inside
 * SCEditPrivateGroupEvent. The add click only shows a toast and does not use the group.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCPrivateGroupHeaderView extends LinearLayout {

    JKTextView jktvTitle;
    JKTextView jktvAdd;
    JKTextView jktvEdit;
    //群组业务对象
    private SCGroupBean scgbData;

    public SCPrivateGroupHeaderView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_privategroupheaderholder,this);

        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        jktvAdd = (JKTextView) findViewById(R.id.jktvAdd);
        jktvEdit = (JKTextView) findViewById(R.id.jktvEdit);

        InitData();
    }

    void InitData() {

        // Both buttons pass only the first click in each 500 ms window, so a rapid double tap
        // fires once.
        RxView.clicks(jktvAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        JKToast.Show("点击了添加子群功能",1);
                    }
                });
        RxView.clicks(jktvEdit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // scgbData is read when the click fires, so the event carries the group
                        // from the latest Update, or null before any Update.
                        EventBus.getDefault().post(new SCEditPrivateGroupEvent(scgbData));
                    }
                });
    }

    //开始修改显示内容
    public void Update(SCGroupBean data)
    {
        scgbData = data;

        jktvTitle.setText(data.getGroupName());
    }
}
