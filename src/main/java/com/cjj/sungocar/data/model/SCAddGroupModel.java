/*
 * Holds an Id string, a page number and a list of SCGroupBean, with accessors and Parcel support.
 * writeToParcel writes Page and then List, and the Parcel constructor reads them in the same
 * order.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCAddGroupModel implements Parcelable {

    private String Id;
    private int Page;
    private ArrayList<SCGroupBean> List = new ArrayList<>();


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCGroupBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCGroupBean> list) {
        List = list;
    }

    /**
     * Rebuilds instances through the Parcel constructor, and newArray gives an array of nulls of
     * the given size.
     */
    public static final Creator<SCAddGroupModel> CREATOR = new Creator<SCAddGroupModel>() {
        @Override
        public SCAddGroupModel createFromParcel(Parcel in) {
            return new SCAddGroupModel(in);
        }

        @Override
        public SCAddGroupModel[] newArray(int size) {
            return new SCAddGroupModel[size];
        }
    };

    public SCAddGroupModel() {
    }

    protected SCAddGroupModel(Parcel in) {
        Page = in.readInt();
        // List is rebuilt with SCGroupBean.CREATOR, so it must have been written with
        // writeTypedList, and a null list written yields null here.
        List = in.createTypedArrayList(SCGroupBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Page);
        dest.writeTypedList(List);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
