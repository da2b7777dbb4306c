/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. Every instance rebuilt through CREATOR is therefore equivalent to one made with the
 * no-argument constructor.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCHomeModel implements Parcelable {

    public SCHomeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Consumes nothing from the Parcel, matching writeToParcel, which writes nothing.
     */
    protected SCHomeModel(Parcel in) {
    }

    public static final Parcelable.Creator<SCHomeModel> CREATOR = new Parcelable.Creator<SCHomeModel>() {
        @Override
        public SCHomeModel createFromParcel(Parcel source) {
            return new SCHomeModel(source);
        }

        @Override
        public SCHomeModel[] newArray(int size) {
            return new SCHomeModel[size];
        }
    };
}
