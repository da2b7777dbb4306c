/*
 * Holds a list of SCEnterpriseBean entries and an int Select kept next to it, sent through a
 * Parcel as the typed list followed by the int.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCEnterpriseBean;

import java.util.ArrayList;

/**
 * 选择身份 Model
 */

public class SCSelectTargetIdentityModel implements Parcelable {

    private ArrayList<SCEnterpriseBean> List = new ArrayList<SCEnterpriseBean>();
    /**
     * Stays 0 until setSelect is called, and is stored as given with no check against the list
     * size.
     */
    private int Select;

    public SCSelectTargetIdentityModel() {
    }

    protected SCSelectTargetIdentityModel(Parcel in) {
        // Reads in the same order writeToParcel writes; SCEnterpriseBean.CREATOR rebuilds each
        // entry, and a list that was null when written comes back as null.
        this.List = in.createTypedArrayList(SCEnterpriseBean.CREATOR);
        this.Select = in.readInt();
    }

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }

    public ArrayList<SCEnterpriseBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCEnterpriseBean> list) {
        List = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeInt(this.Select);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written data.
        return 0;
    }

    public static final Parcelable.Creator<SCSelectTargetIdentityModel> CREATOR = new Parcelable.Creator<SCSelectTargetIdentityModel>() {
        @Override
        public SCSelectTargetIdentityModel createFromParcel(Parcel source) {
            return new SCSelectTargetIdentityModel(source);
        }

        @Override
        public SCSelectTargetIdentityModel[] newArray(int size) {
            return new SCSelectTargetIdentityModel[size];
        }
    };
}
