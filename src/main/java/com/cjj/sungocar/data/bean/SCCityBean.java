/*
 * Holds one city's id, its province id, postal code and name, and can be passed between Android
 * components through a Parcel, which CREATOR turns back into a city via the protected Parcel
 * constructor.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCCityBean implements Parcelable {
    // region Fields (4) 

    private Integer CityID;
    private Integer ProvinceID;
    private String ZipCode;
    private String CityName;

    // endregion Fields 

    // region Properties (4) 

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    // endregion Properties 

    // region Constructors (1) 

    public SCCityBean() {
    }

    // endregion Constructors 

    // Public Methods (2) 

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer ids use writeValue so a null id survives the round trip; the four fields must be
        // read back in this same order.
        dest.writeValue(this.CityID);
        dest.writeValue(this.ProvinceID);
        dest.writeString(this.ZipCode);
        dest.writeString(this.CityName);
    }

    /**
     * Mirrors writeToParcel; with no base class, the parcel holds only these four fields.
     */
    protected SCCityBean(Parcel in) {
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ZipCode = in.readString();
        this.CityName = in.readString();
    }

    public static final Parcelable.Creator<SCCityBean> CREATOR = new Parcelable.Creator<SCCityBean>() {
        @Override
        public SCCityBean createFromParcel(Parcel source) {
            return new SCCityBean(source);
        }

        @Override
        public SCCityBean[] newArray(int size) {
            return new SCCityBean[size];
        }
    };
}
