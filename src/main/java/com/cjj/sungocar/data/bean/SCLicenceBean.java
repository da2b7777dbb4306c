/*
 * Pairs a title with a name and passes the two strings between Android components as a Parcelable,
 * writing Title and then Name and reading them back in that order.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCLicenceBean implements Parcelable {
    private String Title;
    private String Name;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public SCLicenceBean() {
    }

    /**
     * Reads Title before Name to match writeToParcel; changing the order on only one side would
     * swap the two values.
     */
    protected SCLicenceBean(Parcel in) {
        this.Title = in.readString();
        this.Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeString(this.Name);
    }

    public static final Parcelable.Creator<SCLicenceBean> CREATOR = new Parcelable.Creator<SCLicenceBean>() {
        @Override
        public SCLicenceBean createFromParcel(Parcel source) {
            return new SCLicenceBean(source);
        }

        @Override
        public SCLicenceBean[] newArray(int size) {
            return new SCLicenceBean[size];
        }
    };
}
