/*
 * Holds one int, SelectImage, and serializes it through an Android Parcel as a single int, which
 * the protected constructor reads back.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCQRCodeModel implements Parcelable {

    /**
     * Starts at -1 on a new instance. The value passes through the Parcel unchanged, so -1 also
     * survives a round trip.
     */
    private int SelectImage = -1;

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        this.SelectImage = selectImage;
    }

    public SCQRCodeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SelectImage);
    }

    protected SCQRCodeModel(Parcel in) {
        this.SelectImage = in.readInt();
    }

    public static final Parcelable.Creator<SCQRCodeModel> CREATOR = new Parcelable.Creator<SCQRCodeModel>() {
        @Override
        public SCQRCodeModel createFromParcel(Parcel source) {
            return new SCQRCodeModel(source);
        }

        @Override
        public SCQRCodeModel[] newArray(int size) {
            return new SCQRCodeModel[size];
        }
    };
}
