/*
 * Holds one string, Content, and passes it through an Android Parcel. writeToParcel writes it with
 * writeString, and the protected constructor reads it back when CREATOR rebuilds the object.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCMyQRCodeModel implements Parcelable {
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public SCMyQRCodeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Content);
    }

    protected SCMyQRCodeModel(Parcel in) {
        // A null Content written by writeString is restored as null.
        this.Content = in.readString();
    }

    public static final Parcelable.Creator<SCMyQRCodeModel> CREATOR = new Parcelable.Creator<SCMyQRCodeModel>() {
        @Override
        public SCMyQRCodeModel createFromParcel(Parcel source) {
            return new SCMyQRCodeModel(source);
        }

        @Override
        public SCMyQRCodeModel[] newArray(int size) {
            return new SCMyQRCodeModel[size];
        }
    };
}
