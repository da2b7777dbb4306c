/*
 * Holds a page counter, a list of users and a separate list of selected users, and copies all
 * three through an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order (Page, List, SelectList), because the Parcel is a positional stream with no
 * field names. CREATOR is how the platform rebuilds an instance from that stream.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCGroupMemberModel implements Parcelable {

    /**
     * Has no initializer, so a new instance reports page 0, while both lists start out empty.
     */
    private int Page;
    private ArrayList<SCIMUserBean> List = new ArrayList<>();

    /**
     * The setter below stores the reference it is given rather than a copy, so the caller and this
     * model share one list.
     */
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public ArrayList<SCIMUserBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCIMUserBean> selectList) {
        this.SelectList = selectList;
    }

    public SCGroupMemberModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Page);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.SelectList);
    }

    protected SCGroupMemberModel(Parcel in) {
        this.Page = in.readInt();
        // A list written as null is read back as null, so after a round trip either list may be
        // null rather than empty.
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCGroupMemberModel> CREATOR = new Parcelable.Creator<SCGroupMemberModel>() {
        @Override
        public SCGroupMemberModel createFromParcel(Parcel source) {
            return new SCGroupMemberModel(source);
        }

        @Override
        public SCGroupMemberModel[] newArray(int size) {
            return new SCGroupMemberModel[size];
        }
    };

}
