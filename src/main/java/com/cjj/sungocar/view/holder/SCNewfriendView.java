/*
 * Renders one friend-request row and turns its buttons into EventBus events. Update stores the
 * request in scfabData and picks a side. For a request sent by someone else, it shows the sender
 * and a status switcher child holding accept and refuse controls or the outcome. For a request
 * sent by the current identity, it shows the recipient and a status text. The three click streams
 * set up once in InitData read scfabData when they fire, so they act on the bean from the latest
 * Update.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCFriendApplyBean;
import com.cjj.sungocar.data.event.SCNewFriendDetailEvent;
import com.cjj.sungocar.data.event.SCProcessFriendEvent;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKViewSwitcher;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCNewfriendView extends LinearLayout {

    JKImageView jkivHead;
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKTextView jktvContent;
    JKTextView jktvCancel;
    JKTextView jktvOK;
    JKViewSwitcher jkvsStatus;
    JKTextView jktvStatus;
    LinearLayout vlBottom;
    //好友申请业务对象
    private SCFriendApplyBean scfabData;

    public SCNewfriendView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_newfriendholder,this);

        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jktvContent = (JKTextView) findViewById(R.id.jktvContent);
        jktvCancel = (JKTextView) findViewById(R.id.jktvCancel);
        jktvOK = (JKTextView) findViewById(R.id.jktvOK);
        jktvStatus = (JKTextView) findViewById(R.id.jktvStatus);
        jkvsStatus = (JKViewSwitcher) findViewById(R.id.jkvsStatus);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);

        InitData();
    }

    void InitData() {
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // Each click stream uses throttleFirst, so only the first tap in a 500 ms window passes.
        // Taps at 0, 200 and 600 ms post two events, at 0 and 600.
        RxView.clicks(jktvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // false marks a refusal; the OK stream posts the same event with true.
                        EventBus.getDefault().post(new SCProcessFriendEvent(scfabData,false));
                    }
                });
        RxView.clicks(jktvOK)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        EventBus.getDefault().post(new SCProcessFriendEvent(scfabData,true));
                    }
                });
        RxView.clicks(vlBottom)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Tapping the bottom area asks for the request's detail instead of
                        // deciding it.
                        EventBus.getDefault().post(new SCNewFriendDetailEvent(scfabData));
                    }
                });
    }

    //开始修改显示内容
    public void Update(SCFriendApplyBean data)
    {
        scfabData = data;

        //如果不是我申请的朋友请求
        if(scfabData.getFromBelongEnterprise().equals(SCAccountManager.GetInstance().GetIdentityID()) == false)
        {
            // Without a sender member the name and phone are cleared and the head shows the
            // default image.
            if(data.getMemberFrom() != null) {
                jktvCellPhone.setText("ID:" + data.getMemberFrom().getNumberString() + "  TEL:" + data.getMemberFrom().getDisplayTel());
                jktvName.setText(data.getMemberFrom().getDisplayName());

                // Type 0 is drawn as a person with the circular load, and any other type gets the
                // group drawable and the plain load. SCMemberManagerView instead tests for type 1,
                // so a type other than 0 or 1 is drawn differently in the two views.
                if(data.getMemberFrom().getType() == 0) {

                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);

                    if (data.getMemberFrom().getBusiness() != null) {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getMemberFrom().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                }
                else
                {
                    jkivHead.SetLoadingImage(R.drawable.btn_group);
                    jkivHead.SetFailImage(R.drawable.btn_group);

                    if (data.getMemberFrom().getBusiness() != null) {
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getMemberFrom().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                }
            } else {
                jktvCellPhone.setText("");
                jktvName.setText("");
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                jkivHead.SetCircleImageHttp("");
            }
            // For an incoming request, child 0 shows while it is unprocessed, then child 2 if
            // agreed or child 3 if refused. getAgree() is only read once getProcess() is true.
            if(scfabData.getProcess() == false)
            {
                jkvsStatus.SetDisplayedChild(0);
            }
            else
            {
                if(scfabData.getAgree())
                {
                    jkvsStatus.SetDisplayedChild(2);
                }
                else
                {
                    jkvsStatus.SetDisplayedChild(3);
                }
            }
        }
        else
        {
            // For an outgoing request, the recipient (MemberTo) is shown instead of the sender,
            // with the same type split and null handling as the incoming branch.
            if(data.getMemberTo() != null) {
                jktvCellPhone.setText("ID:" + data.getMemberTo().getNumberString() + "  TEL:" + data.getMemberTo().getDisplayTel());
                jktvName.setText(data.getMemberTo().getDisplayName());
                if(data.getMemberTo().getType() == 0) {
                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);

                    if (data.getMemberTo().getBusiness() != null) {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getMemberTo().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                }
                else
                {
                    jkivHead.SetLoadingImage(R.drawable.btn_group);
                    jkivHead.SetFailImage(R.drawable.btn_group);

                    if (data.getMemberTo().getBusiness() != null) {
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getMemberTo().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                }

            } else {
                jktvCellPhone.setText("");
                jktvName.setText("");
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                jkivHead.SetCircleImageHttp("");
            }
            // Outgoing rows always show child 1 and report progress through the jktvStatus text:
            // waiting, agreed or refused, checked in the same process-then-agree order.
            jkvsStatus.SetDisplayedChild(1);
            if (scfabData.getProcess() == false) {
                jktvStatus.setText("正在等待对方答复");
            } else {
                if (scfabData.getAgree()) {
                    jktvStatus.setText("对方已同意");
                } else {
                    jktvStatus.setText("对方已拒绝");
                }
            }
        }

        // The apply content is set after the branch, so both directions show it.
        jktvContent.setText(data.getApplyContent());
    }
}
