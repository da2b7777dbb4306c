/*
 * Stores a page number and a list of friend-apply beans and serializes them through an Android
 * Parcel. writeToParcel writes Page and then List, and the protected constructor reads them back
 * in that same order. The list elements are rebuilt through SCFriendApplyBean.CREATOR.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

import java.util.ArrayList;

public class SCNewfriendListModel implements Parcelable {
    /**
     * Defaults to 1 on a new instance.
     */
    private int Page=1;
    private ArrayList<SCFriendApplyBean> List=new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCFriendApplyBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCFriendApplyBean> list) {
        List = list;
    }

    public SCNewfriendListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        // writeTypedList writes the element count and then each bean, so createTypedArrayList can
        // size and refill a new ArrayList when reading.
        dest.writeTypedList(this.List);
    }

    protected SCNewfriendListModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCFriendApplyBean.CREATOR);
    }

    public static final Parcelable.Creator<SCNewfriendListModel> CREATOR = new Parcelable.Creator<SCNewfriendListModel>() {
        @Override
        public SCNewfriendListModel createFromParcel(Parcel source) {
            return new SCNewfriendListModel(source);
        }

        @Override
        public SCNewfriendListModel[] newArray(int size) {
            return new SCNewfriendListModel[size];
        }
    };
}
