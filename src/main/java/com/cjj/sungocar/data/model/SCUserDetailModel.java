/*
 * Wraps one SCIMUserBean so a user's details can be handed between components as a Parcelable.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

/**
 * 员工详情 Model
 */

public class SCUserDetailModel implements Parcelable {

    /**
     * Null until setUser is called; a null user is still parcelled and restores as null.
     */
    private SCIMUserBean User;

    public SCIMUserBean getUser() {
        return User;
    }

    public void setUser(SCIMUserBean user) {
        User = user;
    }

    public SCUserDetailModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.User, flags);
    }

    protected SCUserDetailModel(Parcel in) {
        // Uses SCIMUserBean's class loader so the class name written by writeParcelable resolves
        // back to an SCIMUserBean instance.
        this.User = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCUserDetailModel> CREATOR = new Parcelable.Creator<SCUserDetailModel>() {
        @Override
        public SCUserDetailModel createFromParcel(Parcel source) {
            return new SCUserDetailModel(source);
        }

        @Override
        public SCUserDetailModel[] newArray(int size) {
            return new SCUserDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
