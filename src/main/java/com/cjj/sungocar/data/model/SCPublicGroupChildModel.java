/*
 * Stores a page number and a list of group beans and moves them through an Android Parcel. The int
 * Page is written before the list and must be read before it. The list elements are restored
 * through SCGroupBean.CREATOR.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCPublicGroupChildModel implements Parcelable {
    /**
     * Has no initializer, so it is 0 on a new instance.
     */
    private int Page;
    private ArrayList<SCGroupBean> List = new ArrayList<>();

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

    public SCPublicGroupChildModel() {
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

    protected SCPublicGroupChildModel(Parcel in) {
        this.Page = in.readInt();
        // A list written as null is read back as null, not as an empty list.
        this.List = in.createTypedArrayList(SCGroupBean.CREATOR);
    }

    public static final Parcelable.Creator<SCPublicGroupChildModel> CREATOR = new Parcelable.Creator<SCPublicGroupChildModel>() {
        @Override
        public SCPublicGroupChildModel createFromParcel(Parcel source) {
            return new SCPublicGroupChildModel(source);
        }

        @Override
        public SCPublicGroupChildModel[] newArray(int size) {
            return new SCPublicGroupChildModel[size];
        }
    };
}
