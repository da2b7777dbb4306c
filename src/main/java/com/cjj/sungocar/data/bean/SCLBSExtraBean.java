/*
 * Carries the extra data attached to a message as a flat Parcelable with no base class: the
 * sender, the sender's certifying identity, the target, group details, message type, key, keywords
 * and time. Most members are plain accessors, and the parcel methods hold the only logic. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. The int
 * fields are 0, and the strings and the member list are null, until they are set or unparceled.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SCLBSExtraBean implements Parcelable {
    private String Id;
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
     * Primitive ints, so unlike the Integer fields of SCLastChatMsgBean these can never be null;
     * they read as 0 when never set.
     */
    private int TargetType;
    private int GType;
    /**
     * Group member entries kept as strings, parceled with writeStringList and rebuilt with
     * createStringArrayList.
     */
    private ArrayList<String> GMembers;
    private int MessageType;
    private String ImKey;
    private String Keywords;
    private String MsgTime;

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

    /**
     * Declared to return Object, so callers must cast the result to ArrayList<String> to use it as
     * a list.
     */
    public Object getGMembers() {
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

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        MsgTime = msgTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes Id through TargetHeadImg as strings, then the three int fields, then ImKey,
     * MsgTime, GMembers and Keywords, and the parcel constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.ConversationId);
        dest.writeString(this.FromId);
        dest.writeString(this.FromName);
        dest.writeString(this.FromHeadImg);
        dest.writeString(this.FromCertifyId);
        dest.writeString(this.FromCertifyName);
        dest.writeString(this.FromCertifyHeadImg);
        dest.writeString(this.TargetId);
        dest.writeString(this.TargetName);
        dest.writeString(this.TargetHeadImg);
        dest.writeInt(this.TargetType);
        dest.writeInt(this.GType);
        dest.writeInt(this.MessageType);
        dest.writeString(this.ImKey);
        dest.writeString(this.MsgTime);
        // The member list goes after MsgTime rather than next to the group fields, and the
        // constructor reads it at that same position; a null list is written as a marker and read
        // back as null.
        dest.writeStringList(this.GMembers);
        dest.writeString(this.Keywords);
    }

    /**
     * Mirrors writeToParcel step by step; reading one field out of order gives every later field
     * the wrong value, for example swapping ImKey and MsgTime.
     */
    protected SCLBSExtraBean(Parcel in) {
        this.Id = in.readString();
        this.ConversationId = in.readString();
        this.FromId = in.readString();
        this.FromName = in.readString();
        this.FromHeadImg = in.readString();
        this.FromCertifyId = in.readString();
        this.FromCertifyName = in.readString();
        this.FromCertifyHeadImg = in.readString();
        this.TargetId = in.readString();
        this.TargetName = in.readString();
        this.TargetHeadImg = in.readString();
        // The three ints are read right after TargetHeadImg, matching how writeToParcel puts
        // TargetType, GType and MessageType ahead of ImKey.
        this.TargetType = in.readInt();
        this.GType = in.readInt();
        this.MessageType = in.readInt();
        this.ImKey = in.readString();
        this.MsgTime = in.readString();
        this.GMembers = in.createStringArrayList();
        this.Keywords = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to size
     * arrays of them.
     */
    public static final Parcelable.Creator<SCLBSExtraBean> CREATOR = new Parcelable.Creator<SCLBSExtraBean>() {
        @Override
        public SCLBSExtraBean createFromParcel(Parcel source) {
            return new SCLBSExtraBean(source);
        }

        @Override
        public SCLBSExtraBean[] newArray(int size) {
            return new SCLBSExtraBean[size];
        }
    };
}
