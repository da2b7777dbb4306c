/*
 * Stores the extra fields that travel with an EM message: who sent it, the certified sender, the
 * target, group type and members, message type, key, keywords and send time. It moves between
 * Android components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. The platform rebuilds the bean
 * through CREATOR, which calls that constructor.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用于EM 发送扩展消息的实体类
 */
public class SCExtraBean implements Parcelable {

    private String Id; //消息ID
    private String ConversationId;
    private String FromId;
    private String FromName;
    private String FromHeadImg;
    private String FromCertifyId;
    private String FromCertifyName;
    private String FromCertifyHeadImg;
    private String TargetId;
    private String TargetName;
    private String TargetHeadImg;
    /**
     * Both ints start at 0 on a new bean and survive parceling as plain ints. Unlike the String
     * fields, they are never null.
     */
    private int TargetType;
    private int GType;
    /**
     * May be null. writeStringList writes a null list as a -1 length, and createStringArrayList
     * turns that back into null, so null comes back as null rather than as an empty list.
     */
    private ArrayList<String> GMembers;
    private int MessageType;
    private String ImKey;
    private String Keywords;
    private String MsgTime;//消息的发送时间
    private int SendStatus;//消息的发送状态（不写入Parcel）

    /**
     * A bean rebuilt from a Parcel always reports 0 here, because writeToParcel skips SendStatus
     * and the constructor never sets it.
     */
    public int getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(int sendStatus) {
        SendStatus = sendStatus;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getFromHeadImg() {
        return FromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        FromHeadImg = fromHeadImg;
    }

    public String getFromCertifyId() {
        return FromCertifyId;
    }

    public void setFromCertifyId(String fromCertifyId) {
        FromCertifyId = fromCertifyId;
    }

    public String getFromCertifyName() {
        return FromCertifyName;
    }

    public void setFromCertifyName(String fromCertifyName) {
        FromCertifyName = fromCertifyName;
    }

    public String getFromCertifyHeadImg() {
        return FromCertifyHeadImg;
    }

    public void setFromCertifyHeadImg(String fromCertifyHeadImg) {
        FromCertifyHeadImg = fromCertifyHeadImg;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getTargetName() {
        return TargetName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public String getTargetHeadImg() {
        return TargetHeadImg;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        TargetHeadImg = targetHeadImg;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public int getGType() {
        return GType;
    }

    public void setGType(int gType) {
        GType = gType;
    }

    public ArrayList<String> getGMembers() {
        return GMembers;
    }

    public void setGMembers(ArrayList<String> gMembers) {
        GMembers = gMembers;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String imKey) {
        ImKey = imKey;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    /**
     * Leaves every String and the list null and every int 0; callers fill the bean through the
     * setters.
     */
    public SCExtraBean() {
    }

    /**
     * Writes 18 values: 14 strings, 3 ints and 1 string list. Every field except SendStatus is
     * written, and the Parcel constructor reads them back one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(ConversationId);
        dest.writeString(FromId);
        dest.writeString(FromName);
        dest.writeString(FromHeadImg);
        dest.writeString(FromCertifyId);
        dest.writeString(FromCertifyName);
        dest.writeString(FromCertifyHeadImg);
        dest.writeString(TargetId);
        dest.writeString(TargetName);
        dest.writeString(TargetHeadImg);
        dest.writeInt(TargetType);
        dest.writeInt(GType);
        dest.writeStringList(GMembers);
        dest.writeInt(MessageType);
        dest.writeString(ImKey);
        dest.writeString(Keywords);
        dest.writeString(MsgTime);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Adding or moving a field on one side
     * only shifts every later read. For example, an extra writeString before TargetType would make
     * readInt consume string bytes and corrupt every field after it.
     */
    protected SCExtraBean(Parcel in) {
        Id = in.readString();
        ConversationId = in.readString();
        FromId = in.readString();
        FromName = in.readString();
        FromHeadImg = in.readString();
        FromCertifyId = in.readString();
        FromCertifyName = in.readString();
        FromCertifyHeadImg = in.readString();
        TargetId = in.readString();
        TargetName = in.readString();
        TargetHeadImg = in.readString();
        TargetType = in.readInt();
        GType = in.readInt();
        GMembers = in.createStringArrayList();
        MessageType = in.readInt();
        ImKey = in.readString();
        Keywords = in.readString();
        MsgTime = in.readString();
    }

    /**
     * The platform and typed-list readers call this to rebuild instances; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<SCExtraBean> CREATOR = new Creator<SCExtraBean>() {
        @Override
        public SCExtraBean createFromParcel(Parcel in) {
            return new SCExtraBean(in);
        }

        @Override
        public SCExtraBean[] newArray(int size) {
            return new SCExtraBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
