/*
 * Holds a member's cellphone and user name as a Parcelable and is the base of SCMemberBean, whose
 * parcel format begins with these two strings.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCMemberBaseInfoBean implements Parcelable {
    private String Cellphone;
    private String UserName;


    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public SCMemberBaseInfoBean() {
    }

    /**
     * Protected so that a subclass constructor can call super(in) to read Cellphone and UserName
     * before it reads its own fields.
     */
    protected SCMemberBaseInfoBean(Parcel in) {
        this.Cellphone = in.readString();
        this.UserName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any subclass that calls super.writeToParcel writes these first, so this order also fixes
        // the start of the subclass's parcel.
        dest.writeString(this.Cellphone);
        dest.writeString(this.UserName);
    }

    public static final Parcelable.Creator<SCMemberBaseInfoBean> CREATOR = new Parcelable.Creator<SCMemberBaseInfoBean>() {
        @Override
        public SCMemberBaseInfoBean createFromParcel(Parcel source) {
            return new SCMemberBaseInfoBean(source);
        }

        @Override
        public SCMemberBaseInfoBean[] newArray(int size) {
            return new SCMemberBaseInfoBean[size];
        }
    };
}
