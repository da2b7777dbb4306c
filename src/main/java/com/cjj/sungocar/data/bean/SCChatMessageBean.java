/*
 * Carries one chat message as a Parcelable and exposes it to the IMUI chat list library through
 * the IMessage interface. The IMessage methods build what the list needs from the stored fields.
 * Whether a message was sent or received comes from comparing the sender id, picked by TargetType,
 * with the current identity from SCAccountManager. messageType then picks the message kind. The
 * SCEntityBaseBean base supplies the id and creation time that serve as message id and time
 * string. writeToParcel and the Parcel constructor must list the fields in the same order, after
 * the base class's own fields.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;

import java.util.HashMap;

public class SCChatMessageBean extends SCEntityBaseBean implements Parcelable, IMessage {
    // region Fields (16) 

    public String ImKey;
    /**
     * The IMessage getMsgId below returns the base entity id rather than this field; this field is
     * only filled through setMsgId, direct assignment, or a parcel.
     */
    public String MsgId;
    public String RowData;
    public Integer SendType;

    private Boolean FromMember;
    private Boolean FromStaff;
    private String Body;
    private String FilePrefix;
    private String FromEnterpriseId;
    private String FromId;
    private String FromHeadImg;
    private String FromNames;
    /**
     * Codes below 0 or above 5 are shown as custom messages by getType; getMediaFilePath treats
     * only 1 and 2 specially.
     */
    private Integer messageType; //0:文本消息、1:图片、2:语音、3:文件、4:自定义、5:位置
    private String Target;
    private String TargetEnterpriseId;
    /**
     * Also chooses which sender id getType and getMessageStatus compare with the current identity,
     * and which default avatar getFromUser uses; it is unboxed there, so it must be set before
     * those calls.
     */
    private Integer TargetType; //0:个人，1:企业

    // endregion Fields 

    // region Properties (16) 

    public Boolean getFromMember() {
        return FromMember;
    }

    public void setFromMember(Boolean fromMember) {
        FromMember = fromMember;
    }

    public Boolean getFromStaff() {
        return FromStaff;
    }

    public void setFromStaff(Boolean FromStaff) {
        this.FromStaff = FromStaff;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromHeadImg() {
        return FromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        FromHeadImg = fromHeadImg;
    }

    public String getFromEnterpriseId() {
        return FromEnterpriseId;
    }

    public void setFromEnterpriseId(String fromEnterpriseId) {
        FromEnterpriseId = fromEnterpriseId;
    }

    public String getFromNames() {
        return FromNames;
    }

    public void setFromNames(String fromNames) {
        FromNames = fromNames;
    }

    public Integer getTargetType() {
        return TargetType;
    }

    public void setTargetType(Integer targetType) {
        TargetType = targetType;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getTargetEnterpriseId() {
        return TargetEnterpriseId;
    }

    public void setTargetEnterpriseId(String targetEnterpriseId) {
        TargetEnterpriseId = targetEnterpriseId;
    }

    public String getFilePrefix() {
        return FilePrefix;
    }

    public void setFilePrefix(String FilePrefix) {
        this.FilePrefix = FilePrefix;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getRowData() {
        return RowData;
    }

    public void setRowData(String rowData) {
        RowData = rowData;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public void setMsgId(String id) {
        MsgId = id;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public Integer getSendType() {
        return SendType;
    }

    public void setSendType(Integer sendType) {
        SendType = sendType;
    }

    // endregion Properties 

    // region Constructors (1) 

    public SCChatMessageBean() {
    }

    // endregion Constructors 

    // region Methods (12) 

    // Public Methods (12) 
    @Override
    public String getMsgId() {
        return this.getId();
    }

    @Override
    public IUser getFromUser() {
        // Builds a new user on every call, filling only the member's user name and the avatar URL.
        SCUserBean user = new SCUserBean();
        SCMemberBean member = new SCMemberBean();
        member.setUserName(FromNames);
        user.setMember(member);
        // Only null falls back to a default; an empty string is passed through as the avatar.
        // TargetType 0 gets the member default image, any other value the enterprise one.
        if (FromHeadImg == null) {
            if (TargetType == 0)
                user.setHeadImgUrl("http://static.example:9000/Files/Images/MemberNoPic.png");
            else
                user.setHeadImgUrl("http://static.example:9000/Files/Images/EnterpriseNoPic.png");
        } else
            user.setHeadImgUrl(FromHeadImg);
        return user;
    }

    @Override
    public String getTimeString() {
        // Returns the base creation time string unchanged, with no formatting.
        return this.getCreateOn();
    }

    @Override
    public int getType() {
        // The message counts as sent when the sender id that matches the target kind is the
        // logged-in identity: FromId when TargetType is 0, FromEnterpriseId when it is 1, and any
        // other TargetType always takes the receive branch. The result is an ordinal of the
        // library's MessageType enum; for example TargetType 1, FromEnterpriseId equal to the
        // identity and messageType 2 give SEND_VOICE's ordinal.
        if ((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID()))
                || (TargetType == 1 && FromEnterpriseId.equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            // Unknown codes fall through to custom, the same as code 4.
            if (messageType == 0)
                return IMessage.MessageType.SEND_TEXT.ordinal();
            else if (messageType == 1)
                return IMessage.MessageType.SEND_IMAGE.ordinal();
            else if (messageType == 2)
                return IMessage.MessageType.SEND_VOICE.ordinal();
            else if (messageType == 3)
                return IMessage.MessageType.SEND_FILE.ordinal();
            else if (messageType == 4)
                return IMessage.MessageType.SEND_CUSTOM.ordinal();
            else if (messageType == 5)
                return IMessage.MessageType.SEND_LOCATION.ordinal();
            else
                return IMessage.MessageType.SEND_CUSTOM.ordinal();
        } else {
            // Same mapping as the send branch, using the RECEIVE_ kinds.
            if (messageType == 0)
                return IMessage.MessageType.RECEIVE_TEXT.ordinal();
            else if (messageType == 1)
                return IMessage.MessageType.RECEIVE_IMAGE.ordinal();
            else if (messageType == 2)
                return IMessage.MessageType.RECEIVE_VOICE.ordinal();
            else if (messageType == 3)
                return IMessage.MessageType.RECEIVE_FILE.ordinal();
            else if (messageType == 4)
                return IMessage.MessageType.RECEIVE_CUSTOM.ordinal();
            else if (messageType == 5)
                return IMessage.MessageType.RECEIVE_LOCATION.ordinal();
            else
                return IMessage.MessageType.RECEIVE_CUSTOM.ordinal();
        }
    }

    @Override
    public IMessage.MessageStatus getMessageStatus() {
        // Uses the same sender test as getType, so the status always agrees with the message
        // direction; only the two succeeded states are ever returned.
        if ((TargetType == 0 && FromId.equals(SCAccountManager.GetInstance().GetIdentityID()))
                || (TargetType == 1 && FromEnterpriseId.equals(SCAccountManager.GetInstance().GetIdentityID()))) {
            return IMessage.MessageStatus.SEND_SUCCEED;
        } else {
            return IMessage.MessageStatus.RECEIVE_SUCCEED;
        }
    }

    @Override
    public String getText() {
        return Body;
    }

    @Override
    public String getMediaFilePath() {
        // Image bodies go through SCAlgorithm.GetThumbPath and voice bodies through GetAudioPath;
        // every other type returns Body as stored.
        if (messageType == 1)
            return SCAlgorithm.GetThumbPath(Body);
        else if (messageType == 2)
            return SCAlgorithm.GetAudioPath(Body);
        return Body;
    }

    @Override
    public String getProgress() {
        // Progress, extras and duration are not tracked, so these return null, null and 0.
        return null;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first; the constructor below reads them back with super(in) before
        // its own.
        super.writeToParcel(dest, flags);
        // Boxed values use writeValue so null is kept; the read side must call readValue at the
        // same position.
        dest.writeValue(this.FromMember);
        dest.writeValue(this.FromStaff);
        dest.writeString(this.FromId);
        dest.writeString(this.FromHeadImg);
        dest.writeString(this.FromEnterpriseId);
        dest.writeString(this.FromNames);
        dest.writeValue(this.TargetType);
        dest.writeString(this.Target);
        dest.writeString(this.TargetEnterpriseId);
        dest.writeString(this.FilePrefix);
        dest.writeValue(this.messageType);
        dest.writeString(this.RowData);
        dest.writeString(this.ImKey);
        dest.writeString(this.MsgId);
        dest.writeString(this.Body);
        dest.writeValue(this.SendType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding or moving a field on one
     * side only shifts every later field.
     */
    protected SCChatMessageBean(Parcel in) {
        super(in);
        this.FromMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.FromStaff = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.FromId = in.readString();
        this.FromHeadImg = in.readString();
        this.FromEnterpriseId = in.readString();
        this.FromNames = in.readString();
        this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Target = in.readString();
        this.TargetEnterpriseId = in.readString();
        this.FilePrefix = in.readString();
        this.messageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.RowData = in.readString();
        this.ImKey = in.readString();
        this.MsgId = in.readString();
        this.Body = in.readString();
        this.SendType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild a message and newArray for
     * typed arrays.
     */
    public static final Parcelable.Creator<SCChatMessageBean> CREATOR = new Parcelable.Creator<SCChatMessageBean>() {
        @Override
        public SCChatMessageBean createFromParcel(Parcel source) {
            return new SCChatMessageBean(source);
        }

        @Override
        public SCChatMessageBean[] newArray(int size) {
            return new SCChatMessageBean[size];
        }
    };

    // endregion Methods 
}
