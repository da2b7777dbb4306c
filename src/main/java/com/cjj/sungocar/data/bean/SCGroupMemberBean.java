/*
 * Holds one member of a group that belongs to the current user as plain get/set fields, and
 * carries it between Android components through Parcelable. writeToParcel and the Parcel
 * constructor move five strings and then the nested FriendObj in one fixed order. CREATOR is the
 * entry the framework uses to rebuild instances from that sequence.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：用户自己的群组中的群成员对象
 * <p>
 */

public class SCGroupMemberBean implements Parcelable {

    /**
     * 这个是我自己的用户ID
     */
    private String UserId;
    /**
     * 这个是群成员的用户ID
     */
    private String FriendId;

    private String BelongFriendEnterprise;

    private String Id;

    private String RemarkName;

    /**
     * Nested user bean, parcelled last with its class recorded so the reader can rebuild the right
     * type.
     */
    private SCIMUserBean FriendObj;

    public String getBelongFriendEnterprise() {
        return BelongFriendEnterprise;
    }

    public void setBelongFriendEnterprise(String belongFriendEnterprise) {
        BelongFriendEnterprise = belongFriendEnterprise;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFriendId() {
        return FriendId;
    }

    public void setFriendId(String friendId) {
        FriendId = friendId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public SCIMUserBean getFriendObj() {
        return FriendObj;
    }

    public void setFriendObj(SCIMUserBean friendObj) {
        FriendObj = friendObj;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserId);
        dest.writeString(this.FriendId);
        dest.writeString(this.BelongFriendEnterprise);
        dest.writeString(this.Id);
        dest.writeString(this.RemarkName);
        // writeParcelable records the class name before the object's own fields, or writes a null
        // marker when FriendObj is null, so an absent friend object reads back as null.
        dest.writeParcelable(this.FriendObj, flags);
    }

    public SCGroupMemberBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so swapping two readString calls would silently swap those two values.
     */
    protected SCGroupMemberBean(Parcel in) {
        this.UserId = in.readString();
        this.FriendId = in.readString();
        this.BelongFriendEnterprise = in.readString();
        this.Id = in.readString();
        this.RemarkName = in.readString();
        // The class loader of SCIMUserBean resolves the class name stored by writeParcelable, so
        // the nested object is rebuilt as that type.
        this.FriendObj = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    public static final Creator<SCGroupMemberBean> CREATOR = new Creator<SCGroupMemberBean>() {
        @Override
        public SCGroupMemberBean createFromParcel(Parcel source) {
            return new SCGroupMemberBean(source);
        }

        @Override
        public SCGroupMemberBean[] newArray(int size) {
            return new SCGroupMemberBean[size];
        }
    };
}
