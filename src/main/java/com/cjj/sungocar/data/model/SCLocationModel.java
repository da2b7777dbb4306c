/*
 * Wraps a single group bean so it can be passed through an Android Parcel. The bean is written as
 * a nested Parcelable. It is read back with SCGroupBean's class loader, which the platform needs
 * to find that class's CREATOR when rebuilding it.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCLocationModel implements Parcelable {

    private SCGroupBean Group;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

    public SCLocationModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name before its data; a null Group is written
        // as null and read back as null.
        dest.writeParcelable(this.Group, flags);
    }

    protected SCLocationModel(Parcel in) {
        this.Group = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCLocationModel> CREATOR = new Parcelable.Creator<SCLocationModel>() {
        @Override
        public SCLocationModel createFromParcel(Parcel source) {
            return new SCLocationModel(source);
        }

        @Override
        public SCLocationModel[] newArray(int size) {
            return new SCLocationModel[size];
        }
    };
}
