/*
 * A blacklist row. Update shows the blocked object's head, name and "ID:…  TEL:…" line. A
 * throttled tap on the delete text posts an SCDeleteBlackEvent holding the bound SCBlacklistBean
 * on the default EventBus, for a subscriber to act on.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCBlacklistBean;
import com.cjj.sungocar.data.event.SCDeleteBlackEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCBlackListView extends LinearLayout
{
    //控件：-------------------------------------------------------------------------------------------------
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKTextView jktvNumber;
    JKTextView jktvDelete;
    JKImageView jkivHead;

    //数据：-------------------------------------------------------------------------------------------------
    private SCBlacklistBean scblbData;

    public SCBlackListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_blacklistholder, this);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvNumber = (JKTextView) findViewById(R.id.jktvNumber);
        jktvDelete = (JKTextView) findViewById(R.id.jktvDelete);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        InitData();
    }

    /**
     * Unlike the one-argument constructor, this one inflates nothing and looks up no child views.
     */
    public SCBlackListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    //逻辑：初始化------------------------------------------------------------------------------------
    void InitData() {
        // Default placeholders; Update replaces them to match the blocked object's type.
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // Subscribed once per view, with clicks within 500 ms of the first dropped. The consumer
        // reads scblbData at tap time, so the event carries the bean from the latest Update.
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                EventBus.getDefault().post(new SCDeleteBlackEvent(scblbData));
            }
        });
    }

    public void Update(SCBlacklistBean data)
    {
        scblbData = data;

        // Type 0 draws a circular user head and any other value a square group head; here the test
        // is on 0, while the other rows test for 1.
        if (data.getBlackObj().getType() == 0)
        {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            // When business is null the image gets an empty URL instead of a thumbnail path.
            if (data.getBlackObj().getBusiness() != null) {
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getBlackObj().getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetCircleImageHttp("");
            }
        }
        else {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if (data.getBlackObj().getBusiness() != null) {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBlackObj().getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetImageHttp("");
            }
        }

        jktvName.setText(scblbData.getBlackObj().getDisplayName());
        // The ID and phone both come from the blocked object, in the form "ID:" number, two
        // spaces, "TEL:" phone.
        jktvCellPhone.setText("ID:" + scblbData.getBlackObj().getNumberString() + "  TEL:" + scblbData.getBlackObj().getDisplayTel());


    }

}
