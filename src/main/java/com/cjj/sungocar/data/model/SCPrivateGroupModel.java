/*
 * Holds a page number, a list of group beans and a second list of group beans named ParentList,
 * and serializes all three through an Android Parcel. writeToParcel writes Page, List and
 * ParentList in that order. The protected constructor reads them back in the same order and
 * rebuilds each element with SCGroupBean.CREATOR.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCPrivateGroupModel implements Parcelable {
    /**
     * Has no initializer, so a new instance reports page 0.
     */
    private int Page;
    private ArrayList<SCGroupBean> List = new ArrayList<>();
    private ArrayList<SCGroupBean> ParentList = new ArrayList<>();

    public ArrayList<SCGroupBean> getParentList() {
        return ParentList;
    }

    public void setParentList(ArrayList<SCGroupBean> parentList) {
        ParentList = parentList;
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

    public SCPrivateGroupModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
        // ParentList is written after List. Both hold the same bean type, so reading them in
        // swapped order would not throw; it would quietly exchange the two lists.
        dest.writeTypedList(this.ParentList);
    }

    protected SCPrivateGroupModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.ParentList = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Parcelable.Creator<SCPrivateGroupModel> CREATOR = new Parcelable.Creator<SCPrivateGroupModel>() {
        @Override
        public SCPrivateGroupModel createFromParcel(Parcel source) {
            return new SCPrivateGroupModel(source);
        }

        @Override
        public SCPrivateGroupModel[] newArray(int size) {
            return new SCPrivateGroupModel[size];
        }
    };
}
