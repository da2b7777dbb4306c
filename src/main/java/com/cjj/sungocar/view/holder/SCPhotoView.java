/*
 * Chat photo-message row that adds avatar behavior on top of the base PhotoViewHolder. onBind lets
 * the base class bind first. For messages with extra data, it then forwards avatar taps to the
 * holder's avatar click listener. On received messages only, a long press becomes an @-mention
 * event plus a keyboard close.
 */
package com.cjj.sungocar.view.holder;

import android.view.View;

import cn.jiguang.imui.messages.PhotoViewHolder;
import cn.jiguang.imui.view.RoundImageView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.LongClickHeadViewEvent;
import com.dalbeto.config.JKSystem;

import org.greenrobot.eventbus.EventBus;

public class SCPhotoView extends PhotoViewHolder<SCRowDataBean> {

    private RoundImageView mAvatarIv;
    private boolean mIsSender;
    private final int ACTIVITYRESULT_EXITGROUP = 2;

    public SCPhotoView(View itemView, boolean isSender) {
        super(itemView, isSender);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        // The sender flag is kept because onBind chooses the long-press behavior from it on every
        // bind.
        mIsSender = isSender;

}

    @Override
    public void onBind(final SCRowDataBean message) {
        super.onBind(message);
        // Avatar listeners are only set when the message has extra data; otherwise the ones from
        // the row's previous message are cleared.
        if (message == null || message.getExtra() == null) {
            mAvatarIv.setOnClickListener(null);
            mAvatarIv.setOnLongClickListener(null);
            return;
        }


        mAvatarIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar click listener may be unset, in which case taps are dropped.
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });

        if(mIsSender == false) {
            // The posted text is the sender's display name followed by one space, so a name "Sam"
            // becomes "Sam " and is ready for typing after it.
            mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    //发送@某人消息
                    EventBus.getDefault().post(new LongClickHeadViewEvent(message.getFromUser().getDisplayName() + " "));
                    //关闭键盘
                    JKSystem.CloseKeyboard();
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }
        else
        {
            // Own messages still get a listener that consumes the long press. It replaces any
            // mention listener left from a received message bound to this row earlier.
            mAvatarIv.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            return true;
                        }
                    });
        }
    }
}
