// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// the holder of an event row (a centred notice such as a recall), its text in aurora_tv_msgitem_event.
// The ids come from the app's R, where the row layouts live.
package cn.jiguang.imui.messages;

import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.view.RoundTextView;

import com.cjj.sungocar.R;

public class EventViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private TextView mEvent;

    public EventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mEvent = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_event);
    }

    @Override
    public void onBind(MESSAGE message) {
        mEvent.setText(message.getText());
    }

    /** 事件文字用日期提示的样式 */
    @Override
    public void applyStyle(MessageListStyle style) {
        mEvent.setTextSize(style.getDateTextSize());
        mEvent.setTextColor(style.getDateTextColor());
        mEvent.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        if (mEvent instanceof RoundTextView) {
            ((RoundTextView) mEvent).setBgCornerRadius(style.getDateBgCornerRadius());
            ((RoundTextView) mEvent).setBgColor(style.getDateBgColor());
        }
    }
}
