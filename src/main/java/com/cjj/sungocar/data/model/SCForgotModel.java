/*
 * Carries a forgot-password form between Android components as a Parcel: the account, the new
 * password and its confirmation, the entered code, and the random code string that goes with it.
 * writeToParcel writes the five strings in a fixed order, and the Parcel constructor, reached via
 * CREATOR, reads them back in that order.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户忘记密码对象数据模型
 */
public class SCForgotModel implements Parcelable {

    /**
     * 验证码随机字符串
     */
    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    //帐号
    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    //密码
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    //再次确认密码
    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    //验证码
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * The fields are declared after their accessors; all five start null, and null strings survive
     * the parcel round trip.
     */
    private String Account;
    private String Password;
    private String ConfirmPassword;
    private String Code;
    private String RndCode;

    public SCForgotModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeString(this.ConfirmPassword);
        dest.writeString(this.Code);
        dest.writeString(this.RndCode);
    }

    /**
     * Must follow the write order: Account, Password, ConfirmPassword, Code, RndCode. Swapping two
     * reads would silently swap those two values.
     */
    protected SCForgotModel(Parcel in) {
        this.Account = in.readString();
        this.Password = in.readString();
        this.ConfirmPassword = in.readString();
        this.Code = in.readString();
        this.RndCode = in.readString();
    }

    public static final Parcelable.Creator<SCForgotModel> CREATOR = new Parcelable.Creator<SCForgotModel>() {
        @Override
        public SCForgotModel createFromParcel(Parcel source) {
            return new SCForgotModel(source);
        }

        @Override
        public SCForgotModel[] newArray(int size) {
            return new SCForgotModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
