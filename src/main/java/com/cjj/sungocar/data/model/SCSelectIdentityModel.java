/*
 * Holds a list of SCGroupBean entries and an int Select kept alongside it, parcelled as the typed
 * list followed by the int. Select is stored as given, without any check against the list size.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

/**
 * 选择身份 Model
 */

public class SCSelectIdentityModel implements Parcelable {

    private ArrayList<SCGroupBean> List = new ArrayList<SCGroupBean>();
    private int Select;

    public SCSelectIdentityModel() {
    }

    /**
     * Must read the list before the int to match writeToParcel; reversing either side would
     * misread the bytes. A list that was null when written comes back as null, not as an empty
     * list.
     */
    protected SCSelectIdentityModel(Parcel in) {
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.Select = in.readInt();
    }

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeInt(this.Select);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SCSelectIdentityModel> CREATOR = new Parcelable.Creator<SCSelectIdentityModel>() {
        @Override
        public SCSelectIdentityModel createFromParcel(Parcel source) {
            return new SCSelectIdentityModel(source);
        }

        @Override
        public SCSelectIdentityModel[] newArray(int size) {
            return new SCSelectIdentityModel[size];
        }
    };
}
