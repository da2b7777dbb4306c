/*
 * Carries a single int, Index, through a Parcel: writeToParcel writes it with writeInt and the
 * Parcel constructor reads it back with readInt.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCContactsModel implements Parcelable {
    /**
     * No initializer sets it, so it is 0 until setIndex is called or a parcel supplies a value.
     */
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public SCContactsModel(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.Index);
    }

    protected SCContactsModel(Parcel in) {
        this.Index = in.readInt();
    }

    public static final Creator<SCContactsModel> CREATOR = new Creator<SCContactsModel>() {
        @Override
        public SCContactsModel createFromParcel(Parcel source) {
            return new SCContactsModel(source);
        }

        @Override
        public SCContactsModel[] newArray(int size) {
            return new SCContactsModel[size];
        }
    };
}
