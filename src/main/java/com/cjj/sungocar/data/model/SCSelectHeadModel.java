/*
 * Wraps a single int head value so it can be handed between screens as a Parcelable; that int is
 * the only thing written and read.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中头像Model
 */

public class SCSelectHeadModel implements Parcelable {


    /**
     * Plain int that is 0 until set, and round-trips unchanged through writeToParcel and the
     * Parcel constructor.
     */
    private int Head;

    public int getHead() {
        return Head;
    }

    public void setHead(int head) {
        Head = head;
    }

    public SCSelectHeadModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Head);
    }

    protected SCSelectHeadModel(Parcel in) {
        this.Head = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<SCSelectHeadModel> CREATOR = new Parcelable.Creator<SCSelectHeadModel>() {
        @Override
        public SCSelectHeadModel createFromParcel(Parcel source) {
            return new SCSelectHeadModel(source);
        }

        @Override
        public SCSelectHeadModel[] newArray(int size) {
            return new SCSelectHeadModel[size];
        }
    };
}
