/*
 * Binds a chat row for a location or attendance check-in message: a static map image centred on
 * the message's coordinates, the address text, the date, the avatar and, for sent messages, the
 * sending status. Tapping the map posts a navigation event through EventBus. A long press opens a
 * popup to forward, delete or, for eligible messages sent in the last two minutes, recall. reBack
 * sends the recall on an IO thread and, on success, posts a replacement row, saves the
 * conversation and stores a disabled record for the original message. applyStyle sets the
 * display-name visibility that onBind checks before writing the name.
 */
package com.cjj.sungocar.view.holder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.ReBackBean;
import com.cjj.sungocar.data.bean.SCExtraBean;
import com.cjj.sungocar.data.bean.SCRowDataBean;
import com.cjj.sungocar.data.event.LongClickHeadViewEvent;
import com.cjj.sungocar.data.event.SCAddMessageEvent;
import com.cjj.sungocar.data.event.SCDeleteEvent;
import com.cjj.sungocar.data.event.SCGotoLocationEvent;
import com.cjj.sungocar.data.response.SCSendMsgResponse;
import com.cjj.sungocar.db.ChatDatabase;
import com.cjj.sungocar.db.DBUtils;
import com.cjj.sungocar.db.entity.Message;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.net.SCNetSend;
import com.cjj.sungocar.util.Util;
import com.cjj.sungocar.view.MarqueeTextView;
import com.cjj.sungocar.view.QPopuWindow;
import com.cjj.sungocar.view.activity.ForwardActivity;
import com.cjj.sungocar.view.activity.SCChatActivity;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class SCLocationView extends BaseMessageViewHolder<SCRowDataBean> implements MsgListAdapter.DefaultMessageViewHolder {

    private final int ACTIVITYRESULT_EXITGROUP = 2;
    private boolean mIsSender;
    private JKImageView mPhotoIv;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;
    private RoundImageView mAvatarIv;
    private RoundTextView mDateTv;
    private TextView mDisplayNameTv;
    private MarqueeTextView address;

    /**
     * isSender selects the layout variant. Only the sender variant has the progress bar and resend
     * button, so both fields stay null for received rows, and every use of them sits behind
     * mIsSender.
     */
    public SCLocationView(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = (JKImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        address = (MarqueeTextView) itemView.findViewById(R.id.address);
        if (mIsSender) {
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
    }

    @Override
    public void onBind(final SCRowDataBean message) {
        // Rows without a message or its extra data are not bound at all, since the type checks and
        // the long-press menu below read getExtra() throughout.
        if (message == null) return;
        if (message.getExtra() == null) return;
        // An empty time gets a single space instead of hidden text. Only the non-empty path forces
        // the date view visible.
        if (message.getTimeString() == null || StringUtils.isEmpty(message.getTimeString())) {
            mDateTv.setText(" ");
        } else {
            mDateTv.setVisibility(View.VISIBLE);
            mDateTv.setText(message.getTimeString());
        }

        // The avatar loads only when a path is present and an image loader is set. Otherwise the
        // drawable is cleared so a reused row shows no earlier avatar.
        boolean isAvatarExists = message.getFromUser().getAvatarFilePath() != null
                && !message.getFromUser().getAvatarFilePath().isEmpty();
        if (isAvatarExists && mImageLoader != null) {
            mImageLoader.loadAvatarImage(mAvatarIv, message.getFromUser().getAvatarFilePath());
        } else {
            mAvatarIv.setImageDrawable(null);
        }

        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });

        // Message types other than 4 and 5 leave both strings empty, so the address line is blank
        // and the map marker has no label text.
        String poi = "";
        String label = "";
        // 4: 位置消息
        if (message.getExtra().getMessageType() == 4) {
            poi = message.getPoi();
            label = "位";
        }
        // 5: 考勤打卡消息
        if (message.getExtra().getMessageType() == 5) {
            poi = "考勤位置:" + message.getPoi();
            label = "卡";
        }

        // Builds the map image request from the app's metadata key, its signing hash and package
        // name. The size is fixed at 170 by 98 and the zoom at 16, and both the centre and the
        // marker use longitude then latitude. The label is drawn white on a red marker.
        mPhotoIv.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(mPhotoIv.getContext()) + "&mcode=" + Util.sHA1(mPhotoIv.getContext()) + ";" + Util.getPackageName(mPhotoIv.getContext())
                +"&width=170&height=98&center=" + message.getLongitude() + "," + message.getLatitude()
                +"&labels=" + message.getLongitude() + "," + message.getLatitude() + "&zoom=16&labelStyles="+label+",1,14,0xffffff,0xfe5355,1");

        address.setText(poi);

        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The coordinates come from the media path, not from getLatitude/getLongitude. For
                // example, "31.2_121.4" splits into two parts, and 31.2 and 121.4 are passed in
                // that order. A path with no underscore gives fewer than two parts and shows a
                // coordinate-lost toast instead.
                ArrayList<String> list = JKAnalysis.Split(message.getMediaFilePath(), "_");
                if (list.size() > 1) {
                    SCGotoLocationEvent event = new SCGotoLocationEvent(JKConvert.toDouble(list.get(0)), JKConvert.toDouble(list.get(1)), message.getPoi());
                    EventBus.getDefault().post(event);
                } else {
                    JKToast.Show("坐标数据已丢失", 1);
                }
            }
        });
        mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only location (4) and check-in (5) messages get the popup. Other types still
                // have their long press consumed and the keyboard closed.
                if(message.getExtra().getMessageType()==4
                        || message.getExtra().getMessageType()==5){
                    String[] strings = {"转发", "删除"};
                    Integer[] integers = {R.drawable.share, R.drawable.delete};
                    SCExtraBean extraBean = message.getExtra();
                    // 单聊(0)时目标不是自己，群聊(1)时发送者是自己，才允许撤回
                    boolean isShow = (extraBean.getTargetType() == 0 ? !extraBean.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())
                            : extraBean.getTargetType() == 1 && extraBean.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID()));
                    // Recall is offered only to eligible messages whose time string parses and is
                    // less than 120000 ms old. A message sent 90 s ago gives 90000 < 120000 and
                    // three menu items, while one sent 121 s ago keeps two. A parse failure keeps
                    // the two-item menu.
                    if (isShow && message.getTimeString() != null && message.getTimeString().length() > 0) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            long time = simpleDateFormat.parse(message.getTimeString()).getTime();
                            if (System.currentTimeMillis() - time < 120000) {
                                strings = new String[]{"转发", "删除", "撤回"};
                                integers = new Integer[]{R.drawable.share, R.drawable.delete, R.drawable.reback};
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The popup is placed at the last touch coordinates stored in SCChatActivity's
                    // static rawX and rawY, not at the view's own position.
                    QPopuWindow.getInstance(view.getContext()).builder.bindView(view, Gravity.NO_GRAVITY)
                            .setPopupItemList(strings)      //集合
                            .setTextColor(view.getResources().getColor(R.color.colorAccent))         //浮窗字体颜色
                            .setTextDrawableRes(integers, "top")
                            .setNormalBackgroundColor(view.getResources().getColor(R.color.colorPrimary))
                            .setPointers(SCChatActivity.rawX, SCChatActivity.rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View v, int position, int itemPosition) {
                                    // itemPosition follows the strings array, so case 2 can only
                                    // be reached when the three-item recall menu was built.
                                    switch (itemPosition) {
                                        case 0://转发
                                            // Forwarding copies the content, address, coordinates
                                            // and message type into the intent, so ForwardActivity
                                            // can rebuild the same kind of message.
                                            Intent intent = new Intent(view.getContext(), ForwardActivity.class);
                                            intent.putExtra("content", message.getContent());
                                            intent.putExtra("poi", message.getPoi());
                                            intent.putExtra("latitude", message.getLatitude());
                                            intent.putExtra("longitude", message.getLongitude());
                                            intent.putExtra("type", message.getExtra().getMessageType());
                                            view.getContext().startActivity(intent);
                                            break;
                                        case 1://删除
                                            View item_view = View.inflate(v.getContext(), R.layout.layout_delete, null);
                                            TextView content = (TextView) item_view.findViewById(R.id.content);
                                            content.setText("位置：" + message.getPoi());
                                            Dialog dialog = new AlertDialog
                                                    .Builder(item_view.getContext())
                                                    .setTitle("是否删除此信息？")
                                                    .setView(item_view)
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The row is removed from the screen through the
                                                            // delete event first, then its record is deleted
                                                            // from the local chat table by message id.
                                                            // Cancelling the dialog leaves both untouched.
                                                            EventBus.getDefault().post(new SCDeleteEvent(message));
                                                            ChatDatabase.getInstance(v.getContext())
                                                                    .getChatDao()
                                                                    .deleteForId(message.getMsgId());
                                                            ToastUtils.showShort("已删除！");
                                                        }
                                                    }).create();
                                            dialog.setCanceledOnTouchOutside(true);
                                            dialog.setCancelable(true);
                                            dialog.show();
                                            break;
                                        case 2://撤回
                                            reBack(message);
                                            break;
                                    }
                                }
                            })
                            .show();
                    JKSystem.CloseKeyboard();
                }
                //返回true表示长按已被消费，松开时不再触发点击
                JKSystem.CloseKeyboard();
                return true;
            }
        });
        // The name is written only when applyStyle has made the view visible. A hidden name view
        // keeps whatever text it had.
        if (mDisplayNameTv.getVisibility() == View.VISIBLE) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }
        if (mIsSender) {
            // Progress and resend visibility are set together in each case so they never show at
            // once. The resend click is wired only for failed messages and hands the row to the
            // status-view listener.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mResendIb.setVisibility(View.VISIBLE);
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // On the sender's own rows the avatar long press is consumed and does nothing.
            mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // On received rows a long press posts the sender's display name with one
                    // trailing space and closes the keyboard.
                    EventBus.getDefault().post(new LongClickHeadViewEvent(message.getFromUser().getDisplayName() + " "));
                    JKSystem.CloseKeyboard();
                    return true;
                }
            });
        }
    }

    /**
     * Sends a recall notice for the given message and, once the server accepts it, replaces the
     * row on screen and records the result locally.
     */
    private void reBack(final SCRowDataBean message) {

        SCExtraBean extra = message.getExtra();
        String name;
        String ID;
        // Picks the other party in the chat. If the message was addressed to the current identity,
        // the sender's id and name are used; otherwise the target's. In a chat from A to B viewed
        // by A, the target B is chosen.
        if (extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            ID = extra.getFromId();
            name = extra.getFromName();
        } else {
            ID = extra.getTargetId();
            name = extra.getTargetName();
        }

        // 6: 撤回消息
        ReBackBean bean = new ReBackBean();
        bean.setDYMsgType(6);
        bean.setMessageId(message.getMsgId());


        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the callbacks touch views, toasts and EventBus.
        SCNetSend.SendMessage1(message.getExtra().getTargetType(), ID, null, new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scSendMsgResponse) {
                        // A missing response or result is reported as a data error before the
                        // success flag is read.
                        if (scSendMsgResponse == null || scSendMsgResponse.getResult() == null) {
                            JKToast.Show("数据异常", 1);
                            return;
                        }
                        if (scSendMsgResponse.getSucceed() && scSendMsgResponse.getResult() != null) {

                            // The replacement row reuses the original message id with the
                            // conversation id returned by the server. Marking it as sent (status
                            // 0) and as a recall lets the list show it in place of the original.
                            final SCRowDataBean messageBean = DBUtils.getSCRowDataBean(
                                    message.getMsgId()
                                    , scSendMsgResponse.getResult().getConversationId()
                                    , ID, message.getExtra().getTargetType(), name, 6);

                            messageBean.getExtra().setId(message.getMsgId());
                            messageBean.getExtra().setSendStatus(0);
                            messageBean.setBack(true);
                            SCAddMessageEvent event = new SCAddMessageEvent(messageBean);
                            EventBus.getDefault().post(event);
                            DBUtils.saveConversation(mAvatarIv.getContext(), SCAccountManager.getCertificateId(),
                                    ID, messageBean);

                            // A record carrying the original id and conversation id is stored as
                            // disabled before the server's result is saved.
                            Message ms = new Message();
                            ms.setId(message.getMsgId());
                            ms.setConversationId(message.getExtra().getConversationId());
                            ms.setDisabled(true);
                            ChatDatabase.getInstance(mPhotoIv.getContext()).getChatDao().insert(ms);
                            DBUtils.saveDB(mPhotoIv.getContext(), scSendMsgResponse.getResult());
                        } else {
                            // When the server refuses, its own message text is shown and nothing
                            // is changed locally.
                            JKToast.Show(scSendMsgResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP and unknown-host errors both show a network-error toast. A
                        // cancelled request stays silent, and anything else is reported as a data
                        // error.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });

    }

    /**
     * Sets the date, name and avatar look from the list style and decides the name view's
     * visibility, which onBind reads later.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
        if (mIsSender) {
            mPhotoIv.setBackground(style.getSendPhotoMsgBg());
            // Style drawables replace the progress bar's own only when they are provided, so null
            // entries keep the layout defaults.
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
            if (style.getShowSenderDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
        } else {
            if (style.getShowReceiverDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
            mPhotoIv.setBackground(style.getReceivePhotoMsgBg());
        }
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(), style.getDisplayNamePaddingTop(),
                style.getDisplayNamePaddingRight(), style.getDisplayNamePaddingBottom());
        // The avatar size is written into its existing layout params and set again so the new
        // width and height take effect.
        ViewGroup.LayoutParams avatarLp = mAvatarIv.getLayoutParams();
        avatarLp.width = style.getAvatarWidth();
        avatarLp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(avatarLp);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
    }
}
