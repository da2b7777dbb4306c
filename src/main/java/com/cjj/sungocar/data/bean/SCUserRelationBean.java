/*
 * Holds nine nullable Boolean flags describing how the logged-in user relates to another user, and
 * lets the whole set travel between Android components as a Parcel. writeToParcel and the Parcel
 * constructor walk the same fields in the same order, and CREATOR connects that constructor to the
 * Parcelable framework.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前用户与其他用户的关系
 */
public class SCUserRelationBean implements Parcelable {
    private Boolean IsFriend;
    /**
     * Returns the boxed value as stored, so a flag that was never set comes back as null, and
     * unboxing it into a boolean throws NullPointerException; the same holds for every getter in
     * this class.
     */
    public Boolean getFriend() {
        return IsFriend;
    }
    public void setFriend(Boolean value) {
        this.IsFriend = value;
    }

    private Boolean IsContact;
    public Boolean getContact() {
        return IsContact;
    }
    public void setContact(Boolean value) {
        this.IsContact = value;
    }

    private Boolean InBlacklist;
    public Boolean getInBlacklist() {
        return InBlacklist;
    }
    public void setInBlacklist(Boolean value) {
        this.InBlacklist = value;
    }

    private Boolean IsMember;
    public Boolean getMember() {
        return IsMember;
    }
    public void setMember(Boolean value) {
        this.IsMember = value;
    }

    /**
     * 对其他用户集团的管理权限
     */
    private Boolean IsAdmin;
    public Boolean getAdmin() {
        return IsAdmin;
    }
    public void setAdmin(Boolean value) {
        this.IsAdmin = value;
    }

    /**
     * 其他用户是否当前登录用户的跟集团的管理者
     */
    private Boolean IsOwner;
    public Boolean getOwner() {
        return IsOwner;
    }
    public void setOwner(Boolean value) {
        this.IsOwner = value;
    }

    private Boolean IsParentAdmin;
    public Boolean getParentAdmin() {
        return IsParentAdmin;
    }
    public void setParentAdmin(Boolean value) {
        this.IsParentAdmin = value;
    }

    private Boolean IsParentOwner;
    public Boolean getParentOwner() {
        return IsParentOwner;
    }
    public void setParentOwner(Boolean value) {
        this.IsParentOwner = value;
    }

    /**
     * 当前登录用户、其他用户的父集团是否存在同一个人
     */
    private Boolean Managed;
    public Boolean getManaged() {
        return Managed;
    }
    public void setManaged(Boolean value) {
        this.Managed = value;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null flag survives the trip and
        // reads back as null. The write order is the wire format: it must match the read order in
        // the Parcel constructor, or, for example, the IsFriend value would land in IsContact.
        dest.writeValue(this.IsFriend);
        dest.writeValue(this.IsContact);
        dest.writeValue(this.InBlacklist);
        dest.writeValue(this.IsMember);
        dest.writeValue(this.IsAdmin);
        dest.writeValue(this.IsOwner);
        dest.writeValue(this.IsParentAdmin);
        dest.writeValue(this.IsParentOwner);
        dest.writeValue(this.Managed);
    }

    /**
     * Leaves all nine flags null until the setters run.
     */
    public SCUserRelationBean() {
    }

    protected SCUserRelationBean(Parcel in) {
        // Reads the values in exactly the order writeToParcel wrote them; the Boolean class loader
        // is enough because each value is a plain Boolean.
        this.IsFriend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsContact = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.InBlacklist = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsOwner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsParentAdmin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsParentOwner = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.Managed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCUserRelationBean> CREATOR = new Parcelable.Creator<SCUserRelationBean>() {
        @Override
        public SCUserRelationBean createFromParcel(Parcel source) {
            return new SCUserRelationBean(source);
        }

        @Override
        public SCUserRelationBean[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new SCUserRelationBean[size];
        }
    };
}
