// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// the holder of a photo row: date, avatar, photo, display name and, for sent rows, the sending progress
// and resend button. Images load through the ImageLoader; the ids come from the app's R.
package cn.jiguang.imui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

import com.cjj.sungocar.R;

public class PhotoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private final boolean mIsSender;
    private TextView mDateTv;
    private ImageView mPhotoIv;
    private ImageView mAvatarIv;
    private TextView mDisplayNameTv;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        if (isSender) {
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
    }

    /**
     * This onBind sets no click listener on the avatar or the photo, so mAvatarClickListener is
     * never called here; only the resend button reports a click. The library's photo holder also
     * wires avatar and message clicks to the adapter's listeners.
     */
    @Override
    public void onBind(final MESSAGE message) {
        String tTime = message.getTimeString();
        if (tTime != null && tTime.length() > 0) {
            mDateTv.setVisibility(View.VISIBLE);
            mDateTv.setText(tTime);
        } else {
            mDateTv.setVisibility(View.GONE);
        }

        if (mImageLoader != null) {
            mImageLoader.loadImage(mPhotoIv, message.getMediaFilePath());
            String tAvatar = message.getFromUser().getAvatarFilePath();
            if (tAvatar != null && tAvatar.length() > 0) {
                mImageLoader.loadAvatarImage(mAvatarIv, tAvatar);
            }
        }

        if (mDisplayNameTv != null && mDisplayNameTv.getVisibility() == View.VISIBLE) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }

        if (mIsSender) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                default:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        if (mDateTv instanceof RoundTextView) {
            ((RoundTextView) mDateTv).setBgCornerRadius(style.getDateBgCornerRadius());
            ((RoundTextView) mDateTv).setBgColor(style.getDateBgColor());
        }
        if (mIsSender) {
            mPhotoIv.setBackground(style.getSendPhotoMsgBg());
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        } else {
            mPhotoIv.setBackground(style.getReceivePhotoMsgBg());
        }
        if (mDisplayNameTv != null) {
            boolean bShow = mIsSender ? style.getShowSenderDisplayName() : style.getShowReceiverDisplayName();
            mDisplayNameTv.setVisibility(bShow ? View.VISIBLE : View.GONE);
            mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
            mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
            mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                    style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());
        }
        ViewGroup.LayoutParams avatarLp = mAvatarIv.getLayoutParams();
        avatarLp.width = style.getAvatarWidth();
        avatarLp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(avatarLp);
        if (mAvatarIv instanceof RoundImageView) {
            ((RoundImageView) mAvatarIv).setBorderRadius(style.getAvatarRadius());
        }
    }
}
