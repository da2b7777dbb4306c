/*
 * Gathers five string fields and one boolean flag and carries them through an Android Parcel.
 * writeToParcel writes Account, Password, ConfirmPassword, Code and RndCode, then the boolean as a
 * byte. The protected constructor reads them in exactly that order. The first five are all
 * strings, so a mismatch in order would not throw; it would put values into the wrong fields.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCRegisterModel implements Parcelable {

    private String Account;
    private String Password;
    private String ConfirmPassword;
    private String Code;
    private String RndCode;

    /**
     * Has no initializer, so it is false on a new instance.
     */
    private boolean SelectServiceAgreement;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    public String getAccount() {
        return Account;
    }

    /**
     * setAccount, setPassword and setCode assign through this because their parameters have the
     * same names as the fields.
     */
    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public boolean isSelectServiceAgreement() {
        return SelectServiceAgreement;
    }

    public void setSelectServiceAgreement(boolean selectServiceAgreement) {
        SelectServiceAgreement = selectServiceAgreement;
    }

    public SCRegisterModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.Password);
        dest.writeString(this.ConfirmPassword);
        dest.writeString(this.Code);
        dest.writeString(this.RndCode);
        // Stored as one byte after all five strings, 1 for true and 0 for false.
        dest.writeByte(this.SelectServiceAgreement ? (byte) 1 : (byte) 0);
    }

    protected SCRegisterModel(Parcel in) {
        this.Account = in.readString();
        this.Password = in.readString();
        this.ConfirmPassword = in.readString();
        this.Code = in.readString();
        this.RndCode = in.readString();
        // Any non-zero byte reads as true, so the written 1 or 0 restores the original flag.
        this.SelectServiceAgreement = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SCRegisterModel> CREATOR = new Parcelable.Creator<SCRegisterModel>() {
        @Override
        public SCRegisterModel createFromParcel(Parcel source) {
            return new SCRegisterModel(source);
        }

        @Override
        public SCRegisterModel[] newArray(int size) {
            return new SCRegisterModel[size];
        }
    };
}
