/*
 * Holds a country's id and name and can travel through an Android Parcel; CREATOR turns it back
 * into a country via the protected Parcel constructor.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCCountryBean implements Parcelable {
    // region Fields (2)

    private Integer CountryId;
    private String CountryName;

    // endregion Fields

    // region Properties (2)

    public Integer getCountryId() {
        return CountryId;
    }

    public void setCountryId(Integer countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    // endregion Properties

    // region Constructors (1)

    public SCCountryBean() {
    }

    // endregion Constructors

    // Public Methods (2)

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id uses writeValue so a null id is kept; the constructor reads id then name, in this
        // order.
        dest.writeValue(this.CountryId);
        dest.writeString(this.CountryName);
    }

    /**
     * Mirrors writeToParcel; with no base class, the parcel holds only these two fields.
     */
    protected SCCountryBean(Parcel in) {
        this.CountryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CountryName = in.readString();
    }

    public static final Parcelable.Creator<SCCountryBean> CREATOR = new Parcelable.Creator<SCCountryBean>() {
        @Override
        public SCCountryBean createFromParcel(Parcel source) {
            return new SCCountryBean(source);
        }

        @Override
        public SCCountryBean[] newArray(int size) {
            return new SCCountryBean[size];
        }
    };
}
