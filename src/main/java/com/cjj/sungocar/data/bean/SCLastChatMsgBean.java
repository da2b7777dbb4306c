/*
 * Holds one entry of a recent-conversation list: the embedded chat message, the sender and target
 * with their enterprise ids, type codes, message id and body, and the friend or group details.
 * writeToParcel lets the base class write its fields first, and the Parcel constructor lets
 * super(in) read them first. After that the two must agree field by field. Nested beans are
 * written as Parcelables, and the nullable Integer fields as tagged values.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最近会话记录
 */
public class SCLastChatMsgBean extends SCEntityBaseBean implements Parcelable {
    private SCChatMessageBean ChatMessage;
    private String FromId; // 发送人ID
    private String FromEnterpriseId; // 发送人企业ID
    private String FromNames; // 发送人 联系人显示时的名称
    private Integer TargetType; // 目标类型
    private String Target;
    private String TargetEnterpriseId; // 目标所属企业ID
    private Integer MessageType; // 消息类型
    private String MsgId;
    private String Body;
    private SCIMUserBean FriendInfo;
    private SCGroupBean GroupInfo;

    public SCChatMessageBean getChatMessage() {
        return ChatMessage;
    }

    public void setChatMessage(SCChatMessageBean chatMessage) {
        ChatMessage = chatMessage;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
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

    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer messageType) {
        MessageType = messageType;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public SCIMUserBean getFriendInfo() {
        return FriendInfo;
    }

    public void setFriendInfo(SCIMUserBean friendInfo) {
        FriendInfo = friendInfo;
    }

    public SCGroupBean getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(SCGroupBean groupInfo) {
        GroupInfo = groupInfo;
    }

    public SCLastChatMsgBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first; the Parcel constructor relies on super(in) reading exactly what
        // this call wrote.
        super.writeToParcel(dest, flags);
        // writeParcelable writes a null marker for a missing object, so a null ChatMessage,
        // FriendInfo or GroupInfo comes back as null.
        dest.writeParcelable(this.ChatMessage, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromEnterpriseId);
        dest.writeString(this.FromNames);
        // writeValue keeps a null TargetType or MessageType as null instead of turning it into a
        // number.
        dest.writeValue(this.TargetType);
        dest.writeString(this.Target);
        dest.writeString(this.TargetEnterpriseId);
        dest.writeValue(this.MessageType);
        dest.writeString(this.MsgId);
        dest.writeString(this.Body);
        dest.writeParcelable(this.FriendInfo, flags);
        dest.writeParcelable(this.GroupInfo, flags);
    }

    protected SCLastChatMsgBean(Parcel in) {
        super(in);
        // Each nested bean is read with its own class's loader so that its class can be found
        // while the parcel is read.
        this.ChatMessage = in.readParcelable(SCChatMessageBean.class.getClassLoader());
        this.FromId = in.readString();
        this.FromEnterpriseId = in.readString();
        this.FromNames = in.readString();
        this.TargetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Target = in.readString();
        this.TargetEnterpriseId = in.readString();
        this.MessageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.MsgId = in.readString();
        this.Body = in.readString();
        // FriendInfo is rebuilt in SCIMUserBean's parcel format, including that bean's nested
        // child users and contact remarks.
        this.FriendInfo = in.readParcelable(SCIMUserBean.class.getClassLoader());
        this.GroupInfo = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCLastChatMsgBean> CREATOR = new Parcelable.Creator<SCLastChatMsgBean>() {
        @Override
        public SCLastChatMsgBean createFromParcel(Parcel source) {
            return new SCLastChatMsgBean(source);
        }

        @Override
        public SCLastChatMsgBean[] newArray(int size) {
            return new SCLastChatMsgBean[size];
        }
    };
}
