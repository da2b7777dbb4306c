/*
 * Carries a province name and its list of SCCityBean cities as a Parcelable, writing the name
 * first and then the typed list, and reading them back in that same order.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCCityBean;

import java.util.ArrayList;

public class SCSelectCityModel implements Parcelable {

    public SCSelectCityModel() {
    }

    private String Province;
    private ArrayList<SCCityBean> Citys = new ArrayList<SCCityBean>();

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public ArrayList<SCCityBean> getCitys() {
        return Citys;
    }

    public void setCitys(ArrayList<SCCityBean> citys) {
        Citys = citys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Province);
        // writeTypedList stores the element count (or -1 for a null list) and then each
        // SCCityBean's own fields, so SCCityBean must be Parcelable with a CREATOR.
        dest.writeTypedList(this.Citys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SCSelectCityModel(Parcel in) {
        this.Province = in.readString();
        // Rebuilds the list through SCCityBean.CREATOR, and yields null if a null list was
        // written.
        this.Citys = in.createTypedArrayList(SCCityBean.CREATOR);
    }

    public static final Parcelable.Creator<SCSelectCityModel> CREATOR = new Parcelable.Creator<SCSelectCityModel>() {
        @Override
        public SCSelectCityModel createFromParcel(Parcel source) {
            return new SCSelectCityModel(source);
        }

        @Override
        public SCSelectCityModel[] newArray(int size) {
            return new SCSelectCityModel[size];
        }
    };
}
