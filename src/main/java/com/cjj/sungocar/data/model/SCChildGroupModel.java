/*
 * Holds two lists of SCGroupBean, List and ParentList, and carries them between Android components
 * as a Parcelable. writeToParcel writes List and then ParentList, and the Parcel constructor reads
 * them back in that same order, so the two methods must change together.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCChildGroupModel implements Parcelable {

    /**
     * Both lists start empty, so a model built with the no-argument constructor never returns null
     * from its getters. A list set to null is written as null and comes back null after a parcel
     * round trip.
     */
    private ArrayList<SCGroupBean> List = new ArrayList<>();
    private ArrayList<SCGroupBean> ParentList = new ArrayList<>();

    public SCChildGroupModel(){

    }

    protected SCChildGroupModel(Parcel in) {
        List = in.createTypedArrayList(SCGroupBean.CREATOR);
        ParentList = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Creator<SCChildGroupModel> CREATOR = new Creator<SCChildGroupModel>() {
        @Override
        public SCChildGroupModel createFromParcel(Parcel in) {
            return new SCChildGroupModel(in);
        }

        @Override
        public SCChildGroupModel[] newArray(int size) {
            return new SCChildGroupModel[size];
        }
    };

    public ArrayList<SCGroupBean> getParentList() {
        return ParentList;
    }

    public void setParentList(ArrayList<SCGroupBean> parentList) {
        ParentList = parentList;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(List);
        parcel.writeTypedList(ParentList);
    }
}
