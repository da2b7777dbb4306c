/*
 * Holds a group's type number and its admin users, and passes them between Android components as a
 * Parcel, writing Type and then the admin list and reading them back in that order.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 群组详情数据对象
 */
public class SCGroupDetailModel implements Parcelable {

    //群类型
    private int Type;

    //管理员
    private ArrayList<SCIMUserBean> Admins;

    /**
     * Admins has no initializer, so a new model returns null here until setAdmins is called.
     */
    public ArrayList<SCIMUserBean> getAdmins() {
        return Admins;
    }

    public void setAdmins(ArrayList<SCIMUserBean> admins) {
        Admins = admins;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public SCGroupDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Type);
        dest.writeTypedList(this.Admins);
    }

    protected SCGroupDetailModel(Parcel in) {
        this.Type = in.readInt();
        // A null Admins list, which writeTypedList writes as length -1, reads back as null rather
        // than as an empty list.
        this.Admins = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCGroupDetailModel> CREATOR = new Parcelable.Creator<SCGroupDetailModel>() {
        @Override
        public SCGroupDetailModel createFromParcel(Parcel source) {
            return new SCGroupDetailModel(source);
        }

        @Override
        public SCGroupDetailModel[] newArray(int size) {
            return new SCGroupDetailModel[size];
        }
    };
}
