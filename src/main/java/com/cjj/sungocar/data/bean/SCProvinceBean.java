/*
 * Holds a province's numeric id and name and lets them be passed through an Android Parcel.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCProvinceBean implements Parcelable {
    private Integer ProvinceID;
    public Integer getProvinceID() {
        return ProvinceID;
    }
    public void setProvinceID(Integer provinceID) {
        this.ProvinceID = provinceID;
    }

    private String ProvinceName;
    public String getProvinceName() {
        return ProvinceName;
    }
    public void setProvinceName(String provinceName) {
        this.ProvinceName = provinceName;
    }

    public SCProvinceBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written with writeValue so that a null Integer survives. It must stay ahead of
        // the name, matching the read order in the Parcel constructor.
        dest.writeValue(this.ProvinceID);
        dest.writeString(this.ProvinceName);
    }

    protected SCProvinceBean(Parcel in) {
        // readValue returns an Object, so it is cast back to Integer. Integer's class loader is
        // enough to rebuild a boxed value.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ProvinceName = in.readString();
    }

    public static final Creator<SCProvinceBean> CREATOR = new Creator<SCProvinceBean>() {
        @Override
        public SCProvinceBean createFromParcel(Parcel source) {
            return new SCProvinceBean(source);
        }

        @Override
        public SCProvinceBean[] newArray(int size) {
            return new SCProvinceBean[size];
        }
    };
}
