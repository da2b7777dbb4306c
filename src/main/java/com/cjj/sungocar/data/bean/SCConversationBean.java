/*
 * Describes one chat conversation: the sender and target ids, names and avatars, a type code, the
 * last message and a list of recent messages. It can be sent through an Android Parcel. The
 * messages are SCMessage entities, which are themselves Parcelable, so they travel inside the
 * conversation's parcel. The base SCEntityBaseBean fields are written first, and the protected
 * Parcel constructor reads everything back in the same order.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.db.entity.SCMessage;

import java.util.ArrayList;

public class SCConversationBean extends SCEntityBaseBean implements Parcelable {
    // region Fields (9) 

    private ArrayList<SCMessage> LatestMsgs; //最近的聊天记录
    private SCMessage LastMsg; //最后一条聊天记录
    private String FromHeadImg;
    private String FromId;
    private String FromName;
    private String TargetHeadImg;
    private String TargetId;
    private String TargetName;
    private Integer Type;

    // endregion Fields 

    // region Properties (9) 

    public ArrayList<SCMessage> getLatestMsgs() {
        return LatestMsgs;
    }

    public void setLatestMsgs(ArrayList<SCMessage> latestMsgs) {
        LatestMsgs = latestMsgs;
    }

    public SCMessage getLastMsg() {
        return LastMsg;
    }

    public void setLastMsg(SCMessage lastMsg) {
        LastMsg = lastMsg;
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

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    // endregion Properties 

    // region Constructors (1) 

    public SCConversationBean() {
    }

    // endregion Constructors 

    // Public Methods (2) 

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order differs from the field declarations: base fields, then sender, target,
        // Type, LastMsg and finally LatestMsgs. The constructor must follow this order, not the
        // declaration order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.FromId);
        dest.writeString(this.FromName);
        dest.writeString(this.FromHeadImg);
        dest.writeString(this.TargetId);
        dest.writeString(this.TargetName);
        dest.writeString(this.TargetHeadImg);
        dest.writeValue(this.Type);
        dest.writeParcelable(this.LastMsg, flags);
        // writeTypedList writes the element count and each message without class names, so the
        // reader must supply SCMessage.CREATOR; a null list reads back as null.
        dest.writeTypedList(this.LatestMsgs);
    }

    protected SCConversationBean(Parcel in) {
        super(in);
        this.FromId = in.readString();
        this.FromName = in.readString();
        this.FromHeadImg = in.readString();
        this.TargetId = in.readString();
        this.TargetName = in.readString();
        this.TargetHeadImg = in.readString();
        this.Type = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null LastMsg was written as a null marker and comes back as null.
        this.LastMsg = in.readParcelable(SCMessage.class.getClassLoader());
        this.LatestMsgs = in.createTypedArrayList(SCMessage.CREATOR);
    }

    public static final Parcelable.Creator<SCConversationBean> CREATOR = new Parcelable.Creator<SCConversationBean>() {
        @Override
        public SCConversationBean createFromParcel(Parcel source) {
            return new SCConversationBean(source);
        }

        @Override
        public SCConversationBean[] newArray(int size) {
            return new SCConversationBean[size];
        }
    };

    // endregion Methods 
}
