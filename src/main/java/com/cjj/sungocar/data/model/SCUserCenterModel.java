/*
 * Wraps one SCGroupBean so it can travel between components as a Parcelable, written with
 * writeParcelable and read back with readParcelable.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

/**
 * 用户中心
 */

public class SCUserCenterModel implements Parcelable {

    private SCGroupBean group;

    public SCGroupBean getGroup() {
        return group;
    }

    public void setGroup(SCGroupBean groupBean) {
        this.group = groupBean;
    }

    public SCUserCenterModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the bean's own fields, and writes a null
        // marker when no group is set.
        dest.writeParcelable(this.group, flags);
    }

    protected SCUserCenterModel(Parcel in) {
        // The class loader resolves the recorded class name to SCGroupBean; a null group reads
        // back as null.
        this.group = in.readParcelable(SCGroupBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCUserCenterModel> CREATOR = new Parcelable.Creator<SCUserCenterModel>() {
        @Override
        public SCUserCenterModel createFromParcel(Parcel source) {
            return new SCUserCenterModel(source);
        }

        @Override
        public SCUserCenterModel[] newArray(int size) {
            return new SCUserCenterModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
