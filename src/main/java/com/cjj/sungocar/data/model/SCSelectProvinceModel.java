/*
 * Carries a list of SCProvinceBean provinces as a Parcelable, using the untyped writeList and
 * readList pair rather than the typed variants.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCProvinceBean;

import java.util.ArrayList;

public class SCSelectProvinceModel implements Parcelable {

    public SCSelectProvinceModel() {
    }

    private ArrayList<SCProvinceBean> Provinces = new ArrayList<SCProvinceBean>();

    public ArrayList<SCProvinceBean> getProvinces() {
        return Provinces;
    }

    public void setProvinces(ArrayList<SCProvinceBean> list) {
        Provinces = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its value type, so each element is written as a general
        // value rather than through a single CREATOR.
        dest.writeList(this.Provinces);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SCSelectProvinceModel(Parcel in) {
        // readList appends into an existing list, so a fresh ArrayList is created first; the class
        // loader lets the element classes resolve to SCProvinceBean.
        this.Provinces = new ArrayList<SCProvinceBean>();
        in.readList(this.Provinces, SCProvinceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SCSelectProvinceModel> CREATOR = new Parcelable.Creator<SCSelectProvinceModel>() {
        @Override
        public SCSelectProvinceModel createFromParcel(Parcel source) {
            return new SCSelectProvinceModel(source);
        }

        @Override
        public SCSelectProvinceModel[] newArray(int size) {
            return new SCSelectProvinceModel[size];
        }
    };
}
