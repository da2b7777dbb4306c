/*
 * Row view for one contact in a transfer list, showing the head image, name and ID/phone. Tapping
 * the bottom area posts an SCFriendTalkEvent with the bound SCContactBean. The constructor
 * inflates view_transfer_friend and calls InitData to subscribe the click. Update then stores the
 * bean and fills the views.
 */
package com.cjj.sungocar.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCFriendTalkEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TransferFriendView extends LinearLayout {
    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlBottom;

    /**
     * Bean from the last Update, read by the click handler; it is null if Update was given null.
     */
    private SCContactBean sccbData;

    public TransferFriendView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_transfer_friend, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);
        InitData();

    }

    /**
     * Taps on vlBottom within 500 ms of an accepted tap are dropped by throttleFirst.
     */
    void InitData()
    {

        /**点击底部事件**/
        RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SCFriendTalkEvent event = new SCFriendTalkEvent(sccbData);
                        EventBus.getDefault().post(event);
                    }
                });


    }
    /**
     * A null bean is stored, but all views keep their previous content.
     */
    public void Update(SCContactBean sccbData)
    {
        this.sccbData = sccbData;
        if(sccbData != null) {
            // User type 0 gets a circular head with the user placeholder; any other type gets a
            // square head with the group placeholder. Without an IM user or business record, the
            // image URL is the empty string.
            if(sccbData.getUserType() == 0) {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                if(sccbData.getIMUser() != null) {
                    if (sccbData.getIMUser().getBusiness() != null) {
                        // getIMInfo() is dereferenced without a check, so a business record is
                        // expected to carry IM info.
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                }else
                {
                    jkivHead.SetCircleImageHttp("");
                }
            }
            else {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if(sccbData.getIMUser() != null) {
                    if (sccbData.getIMUser().getBusiness() != null) {
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                }else
                {
                    jkivHead.SetImageHttp("");
                }
            }
            // The name falls back from display name to name to remark name, each step taken only
            // when the previous value is null or empty. The phone falls back to getCellphone.
            // Without an IM user, both stay empty strings.
            String name = "";
            String cellphone = "";
            if(sccbData.getIMUser() != null)
            {
                name = sccbData.getIMUser().getDisplayName();
                cellphone = sccbData.getIMUser().getDisplayTel();
                if(name == null|| name.length() == 0)
                {
                    name = sccbData.getName();
                    if(name == null|| name.length() == 0)
                    {
                        name = sccbData.getRemarkName();
                    }
                }
                if(cellphone == null|| cellphone.length() == 0)
                {
                    cellphone = sccbData.getCellphone();
                }
            }

            jktvName.setText(name);

            // The ID part is always shown; for example, number '1001' with an empty phone renders
            // 'ID:1001  TEL:'.
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + cellphone);
        }
    }
}
