// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// base of every message row holder; the adapter that owns the rows fills the loader and the listeners.
package cn.jiguang.imui.messages;

import android.view.View;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.ViewHolder;
import cn.jiguang.imui.commons.models.IMessage;

public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {

    protected ImageLoader mImageLoader;
    protected MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    protected MsgListAdapter.OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}
