/*
 * Carries a city name, its list of SCDistrictBean districts and one selected district, packed into
 * a Parcel in the order city, list, selection and unpacked in that same order. The selection is
 * written separately from the list, so after a round trip it is a distinct object from every list
 * element, even when it holds equal data.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCDistrictBean;

import java.util.ArrayList;

/**
 * 选中市县Model
 */

public class SCSelectDistrictModel implements Parcelable {

    public SCSelectDistrictModel() {
    }

    private String City;
    private ArrayList<SCDistrictBean> Districts = new ArrayList<SCDistrictBean>();
    private SCDistrictBean SelectData;

    public SCDistrictBean getSelectData() {
        return SelectData;
    }

    public void setSelectData(SCDistrictBean selectData) {
        SelectData = selectData;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public ArrayList<SCDistrictBean> getDistricts() {
        return Districts;
    }

    public void setDistricts(ArrayList<SCDistrictBean> districts) {
        Districts = districts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.City);
        dest.writeTypedList(this.Districts);
        // writeParcelable records the class name before the fields, and writes a null marker when
        // nothing is selected.
        dest.writeParcelable(this.SelectData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SCSelectDistrictModel(Parcel in) {
        this.City = in.readString();
        this.Districts = in.createTypedArrayList(SCDistrictBean.CREATOR);
        // The class loader lets the stored class name resolve to SCDistrictBean; a null selection
        // reads back as null.
        this.SelectData = in.readParcelable(SCDistrictBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCSelectDistrictModel> CREATOR = new Parcelable.Creator<SCSelectDistrictModel>() {
        @Override
        public SCSelectDistrictModel createFromParcel(Parcel source) {
            return new SCSelectDistrictModel(source);
        }

        @Override
        public SCSelectDistrictModel[] newArray(int size) {
            return new SCSelectDistrictModel[size];
        }
    };
}
