/*
 * Shows one phone contact row with a head, name and phone, a status line chosen by contact type,
 * and a check box. Update stores the bean in sccbData. The status line's click handler later reads
 * that bean to decide whether to post an invite-register event on the EventBus. The check box is
 * driven only from outside, through Update, Check and Uncheck.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.data.event.SCInviteRegisterEvent;
import com.cjj.sungocar.util.SCAlgorithm;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;

import org.greenrobot.eventbus.EventBus;

public class SCMyContactView extends LinearLayout {

    JKRoundImageView jkivHead;
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKCheckBox jkcbCheck;
    //联系人业务对象
    private SCContactBean sccbData;

    public SCMyContactView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_mycontactholder,this);

        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKRoundImageView) findViewById(R.id.jkivHead);
        jkcbCheck = (JKCheckBox) findViewById(R.id.jkcbCheck);

        // Clicks on the status line are routed to InviteRegister, which acts only for unregistered
        // contact types.
        jktvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                InviteRegister();
            }
        });

        InitData();
    }

    void InitData() {
        // Placeholders are set once at construction because every row in this view uses the same
        // user drawable.
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);
    }

    //开始修改显示内容
    public void Update(SCContactBean data, boolean check)
    {
        sccbData = data;
        jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(data.getHeadImgUrl()));
        // Name and cellphone are joined with one space; for example, name "A" and cellphone "123"
        // give "A 123".
        jktvCellPhone.setText(data.getName()+" "+data.getCellphone());

        //按联系人类型显示状态
        int index = data.getContactType() != null ? data.getContactType() : Integer.MIN_VALUE;
        // A null type becomes Integer.MIN_VALUE, which matches no case. Like any type outside -1
        // to 4, it leaves jktvName's text and color as the previous Update set them.
        switch (index)
        {
            // -1 and 0 both mean not yet registered. They share the invite prompt in its own
            // color, while types 1 to 4 show the user name and number in the grey color.
            case -1:
            case 0:
            {
                jktvName.setText("还不是注册用户,发送短信邀请注册");
                jktvName.setTextColor(0xFF58A1DF);

                break;
            }
            case 1:
            {
                jktvName.setText(data.getUserName()+"("+data.getNumberString()+") 已是普通联系人");
                jktvName.setTextColor(0xFF555555);
                break;
            }
            case 2:
            {
                jktvName.setText(data.getUserName()+"("+data.getNumberString()+") 已是好友");
                jktvName.setTextColor(0xFF555555);
                break;
            }
            case 3:
            {
                jktvName.setText(data.getUserName()+"("+data.getNumberString()+") 系统注册用户");
                jktvName.setTextColor(0xFF555555);
                break;
            }
            case 4: {

                jktvName.setText(data.getUserName()+"("+data.getNumberString()+") 已是黑名单");
                jktvName.setTextColor(0xFF555555);
                break;
            }
        }
        jkcbCheck.setChecked(check);
    }


    //邀请注册
    void InviteRegister()
    {
        // The type is read again at click time, so only rows whose contact type is -1 or 0 post
        // SCInviteRegisterEvent. A click before any Update does nothing because sccbData is still
        // null.
        if(sccbData != null && sccbData.getContactType() != null) {
            int index = sccbData.getContactType();
            switch (index) {
                case -1:
                case 0: {

                    //邀请注册
                    EventBus.getDefault().post(new SCInviteRegisterEvent(sccbData));
                    break;
                }
            }
        }
    }

    //取消选择
    public void Uncheck()
    {
        jkcbCheck.setChecked(false);
    }

    //选择选项
    public void Check()
    {
        jkcbCheck.setChecked(true);
    }
}
