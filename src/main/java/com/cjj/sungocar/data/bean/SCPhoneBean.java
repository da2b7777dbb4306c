/*
 * Holds a contact's mobile number and a second phone number as two strings and lets them be passed
 * through an Android Parcel.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCPhoneBean implements Parcelable {
    private String Cellphone;
    public String getCellphone() {
        return Cellphone;
    }
    public void setCellphone(String cellphone) {
        this.Cellphone = cellphone;
    }

    private String Phone;
    public String getPhone() {
        return Phone;
    }
    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public SCPhoneBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order, Cellphone then Phone;
        // changing one order without the other swaps the two values.
        dest.writeString(this.Cellphone);
        dest.writeString(this.Phone);
    }

    protected SCPhoneBean(Parcel in) {
        this.Cellphone = in.readString();
        this.Phone = in.readString();
    }

    public static final Creator<SCPhoneBean> CREATOR = new Creator<SCPhoneBean>() {
        @Override
        public SCPhoneBean createFromParcel(Parcel source) {
            return new SCPhoneBean(source);
        }

        @Override
        public SCPhoneBean[] newArray(int size) {
            return new SCPhoneBean[size];
        }
    };
}
