/*
 * Pairs a page number with a list of SCBlacklistBean. Both are written to and read from an Android
 * Parcel in the order Page, then List.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCBlackListModel implements Parcelable {


    /**
     * New instances start at page 1, and the Parcel constructor replaces this with whatever page
     * was written.
     */
    private int Page = 1;
    private ArrayList<SCBlacklistBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCBlacklistBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCBlacklistBean> list) {
        List = list;
    }

    public static final Creator<SCBlackListModel> CREATOR = new Creator<SCBlackListModel>() {
        @Override
        public SCBlackListModel createFromParcel(Parcel in) {
            return new SCBlackListModel(in);
        }

        @Override
        public SCBlackListModel[] newArray(int size) {
            return new SCBlackListModel[size];
        }
    };

    public SCBlackListModel() {
    }

    protected SCBlackListModel(Parcel in) {
        Page = in.readInt();
        // This relies on SCBlacklistBean.CREATOR, and a null list that was written comes back as
        // null rather than empty.
        List = in.createTypedArrayList(SCBlacklistBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Page);
        dest.writeTypedList(List);
    }

    /**
     * Returns 0 because the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
