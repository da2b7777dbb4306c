/*
 * Renders one regular contact row inside a swipe layout. Its hidden delete and blacklist buttons
 * and its tappable bottom area post delete, add-to-blacklist and talk events on the EventBus. The
 * listeners are attached once in InitData and read sccbData when they fire, so each event carries
 * the contact from the most recent Update. Update draws the head by user type and fills the name
 * and ID/TEL text from the contact's IM user.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCAddBlackNormalEvent;
import com.cjj.sungocar.data.event.SCDeleteNormalEvent;
import com.cjj.sungocar.data.event.SCNormalTalkEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKSwipeLayout;
import com.dalbeto.control.JKTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCNormalView extends LinearLayout {

    JKImageView jkivHead;
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKTextView jktvDelete;
    JKTextView jktvBlack;
    JKSwipeLayout swipe;
    LinearLayout vlBottom;
    //联系人业务对象
    private SCContactBean sccbData;

    public SCNormalView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_contactholder,this);

        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jktvDelete = (JKTextView) findViewById(R.id.jktvDelete);
        jktvBlack = (JKTextView) findViewById(R.id.jktvBlack);
        swipe = (JKSwipeLayout) findViewById(R.id.swipe);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);

        InitData();
    }

    void InitData() {
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // throttleFirst passes only the first click in each 500 ms window. For example, a double
        // tap 150 ms apart posts one delete event.
        RxView.clicks(jktvDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        EventBus.getDefault().post(new SCDeleteNormalEvent(sccbData));
                    }
                });
        RxView.clicks(jktvBlack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        EventBus.getDefault().post(new SCAddBlackNormalEvent(sccbData));
                    }
                });
        RxView.clicks(vlBottom)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        EventBus.getDefault().post(new SCNormalTalkEvent(sccbData));
                    }
                });

        // LayDown keeps the bottom buttons fixed underneath while the surface slides off them.
        swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    //开始修改显示内容
    public void Update(SCContactBean data)
    {
        sccbData = data;

        // User type 0 gets the user drawable and a circular load; any other value gets the group
        // drawable and a plain load. getIMUser() is dereferenced without a check, so Update needs
        // a contact that has an IM user.
        if(data.getUserType() == 0) {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);

            // The head URL is passed through GetThumbPath before loading. getIMInfo() has no check
            // of its own once getBusiness() is non-null.
            if (data.getIMUser().getBusiness() != null) {
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else {
                jkivHead.SetCircleImageHttp("");
            }
        }
        else
        {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);

            if (data.getIMUser().getBusiness() != null) {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else {
                jkivHead.SetImageHttp("");
            }
        }
        jktvName.setText(data.getIMUser().getDisplayName());
        // The ID comes from the contact bean but TEL comes from its IM user, joined with two
        // spaces, as in "ID:100  TEL:555".
        jktvCellPhone.setText("ID:"+data.getNumberString()+"  TEL:"+data.getIMUser().getDisplayTel());
    }
}
