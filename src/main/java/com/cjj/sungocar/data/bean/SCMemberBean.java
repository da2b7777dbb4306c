/*
 * Adds account and profile details to the cellphone and user name of SCMemberBaseInfoBean:
 * password, email, true name and nick name, a cellphone-checked flag, a failure count, a
 * province-city-district name and an address. Its parcel layout is the base class's two strings
 * followed by these eight fields in declaration order. The Boolean and Integer are written as
 * tagged values, so a null stays null.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCMemberBean extends SCMemberBaseInfoBean implements Parcelable {
    private String Password;
    private String Email;
    private String TrueName;
    private String NickName;
    /**
     * Boxed types, so an unset value stays null instead of false or 0, and it survives parceling
     * as null.
     */
    private Boolean CellphoneChecked;
    private Integer FailureCount;
    private String PCDName; // 省市区
    private String Address;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public Boolean getCellphoneChecked() {
        return CellphoneChecked;
    }

    public void setCellphoneChecked(Boolean cellphoneChecked) {
        CellphoneChecked = cellphoneChecked;
    }

    public Integer getFailureCount() {
        return FailureCount;
    }

    public void setFailureCount(Integer failureCount) {
        FailureCount = failureCount;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String pcdName) {
        PCDName = pcdName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public SCMemberBean() {

    }

    protected SCMemberBean(Parcel in) {
        // super(in) must run first because the base class wrote Cellphone and UserName ahead of
        // these fields.
        super(in);
        this.Password = in.readString();
        this.Email = in.readString();
        this.TrueName = in.readString();
        this.NickName = in.readString();
        // readValue returns the boxed value or null, so the cast keeps an unset flag or count as
        // null.
        this.CellphoneChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.FailureCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.PCDName = in.readString();
        this.Address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base strings go first, where the constructor's super(in) expects them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Password);
        dest.writeString(this.Email);
        dest.writeString(this.TrueName);
        dest.writeString(this.NickName);
        dest.writeValue(this.CellphoneChecked);
        dest.writeValue(this.FailureCount);
        dest.writeString(this.PCDName);
        dest.writeString(this.Address);
    }

    /**
     * Declared again here so that unparceling an SCMemberBean builds this subclass and not the
     * base type.
     */
    public static final Parcelable.Creator<SCMemberBean> CREATOR = new Parcelable.Creator<SCMemberBean>() {
        @Override
        public SCMemberBean createFromParcel(Parcel source) {
            return new SCMemberBean(source);
        }

        @Override
        public SCMemberBean[] newArray(int size) {
            return new SCMemberBean[size];
        }
    };
}
