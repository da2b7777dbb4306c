/*
 * Pairs a page number with a list of contact beans and serializes them through an Android Parcel.
 * The int is written and read before the list, and the list is rebuilt with SCContactBean.CREATOR.
 * Both methods must stay in step if fields are added.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCNormalListModel implements Parcelable {

    /**
     * Starts at 1 for a new instance.
     */
    private int Page = 1;
    private ArrayList<SCContactBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCContactBean> getList() {
        return List;
    }

    /**
     * Stores the given reference, so later changes to the caller's list are visible through
     * getList.
     */
    public void setList(ArrayList<SCContactBean> list) {
        List = list;
    }

    public SCNormalListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
    }

    protected SCNormalListModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
    }

    public static final Parcelable.Creator<SCNormalListModel> CREATOR = new Parcelable.Creator<SCNormalListModel>() {
        @Override
        public SCNormalListModel createFromParcel(Parcel source) {
            return new SCNormalListModel(source);
        }

        @Override
        public SCNormalListModel[] newArray(int size) {
            return new SCNormalListModel[size];
        }
    };
}
