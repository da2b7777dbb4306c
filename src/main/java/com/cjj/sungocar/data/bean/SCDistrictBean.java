package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区县：DistrictID 与名称 DistrictName。
 */
public class SCDistrictBean implements Parcelable {

    private Integer DistrictID;
    private String DistrictName;

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public SCDistrictBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // DistrictID 用 writeValue 写入，null 也能原样读回
        dest.writeValue(this.DistrictID);
        dest.writeString(this.DistrictName);
    }

    protected SCDistrictBean(Parcel in) {
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictName = in.readString();
    }

    public static final Parcelable.Creator<SCDistrictBean> CREATOR = new Parcelable.Creator<SCDistrictBean>() {
        @Override
        public SCDistrictBean createFromParcel(Parcel source) {
            return new SCDistrictBean(source);
        }

        @Override
        public SCDistrictBean[] newArray(int size) {
            return new SCDistrictBean[size];
        }
    };
}
