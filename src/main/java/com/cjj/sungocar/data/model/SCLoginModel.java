/*
 * Holds an account string and a password string and moves them through an Android Parcel. Both are
 * written as plain strings, Account first and Password second. The protected constructor must read
 * them in that same order, or the two values would silently swap.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCLoginModel implements Parcelable {


    private String Account;
    private String Password;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.Password);
    }

    public SCLoginModel() {
    }

    protected SCLoginModel(Parcel in) {
        // writeString writes a null field as null, and it reads back as null, so either value may
        // be null after unmarshalling.
        this.Account = in.readString();
        this.Password = in.readString();
    }

    public static final Parcelable.Creator<SCLoginModel> CREATOR = new Parcelable.Creator<SCLoginModel>() {
        @Override
        public SCLoginModel createFromParcel(Parcel source) {
            return new SCLoginModel(source);
        }

        @Override
        public SCLoginModel[] newArray(int size) {
            return new SCLoginModel[size];
        }
    };
}
