package com.cjj.sungocar.view.holder;

import android.view.View;

import cn.jiguang.imui.messages.EventViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.view.RoundTextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.manager.SCAccountManager;

public class SCTextView extends EventViewHolder<SCRowDataBean> implements MsgListAdapter.DefaultMessageViewHolder {
    private RoundTextView mEvent;

    public SCTextView(View itemView, boolean isSender) {
        super(itemView, isSender);
        mEvent = itemView.findViewById(R.id.aurora_tv_msgitem_event);
    }

    @Override
    public void onBind(SCRowDataBean message) {
        if(message != null && message.getExtra() != null && message.getExtra().getTargetId() != null){
            if(message.getExtra().getTargetType() == 0){
                if(message.getExtra().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                    mEvent.setText(message.getFromUser().getDisplayName()+"撤回了一条消息");
                }else{
                    if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())){
                        mEvent.setText("你撤回了一条消息");
                    }else if(SCAccountManager.GetInstance().GetUserID().equals(message.getExtra().getFromId())){
                        //撤回自己发给别人的消息
                        mEvent.setText("你撤回了一条消息");
                    }else{
                        //别人撤回发给我的消息
                        mEvent.setText(message.getFromUser().getDisplayName()+"撤回了一条消息");
                    }
                }
            }else if(message.getExtra().getTargetType() == 1){//群组
                if(!message.getExtra().getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())){//(判断发给谁的)
                    //谁给我和群组发过来的
                    mEvent.setText(message.getFromUser().getDisplayName()+"撤回了一条消息");
                }else{
                    if(SCAccountManager.GetInstance().GetUserID().equals(message.getExtra().getFromId())){
                        mEvent.setText("你撤回了一条消息");
                    }else{
                        mEvent.setText(message.getFromUser().getDisplayName()+"撤回了一条消息");
                    }
                }
            }

        }


    }
}
