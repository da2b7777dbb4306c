/*
 * Holds a single int, Index, and passes it through an Android Parcel, writing and reading it as
 * one int.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCPublicGroupModel implements Parcelable {

    /**
     * Has no initializer, so a new instance holds 0.
     */
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public SCPublicGroupModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Index);
    }

    /**
     * CREATOR calls this to rebuild an instance; it reads back the single int that writeToParcel
     * wrote.
     */
    protected SCPublicGroupModel(Parcel in) {
        this.Index = in.readInt();
    }

    public static final Parcelable.Creator<SCPublicGroupModel> CREATOR = new Parcelable.Creator<SCPublicGroupModel>() {
        @Override
        public SCPublicGroupModel createFromParcel(Parcel source) {
            return new SCPublicGroupModel(source);
        }

        @Override
        public SCPublicGroupModel[] newArray(int size) {
            return new SCPublicGroupModel[size];
        }
    };
}
