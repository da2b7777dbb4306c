/*
 * Holds one page of friend contacts with its page number and passes it between Android components
 * as a Parcel, writing Page and then the list and reading them back in that order.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

/**
 * 获取到的好友列表数据对象
 */
public class SCFriendListModel implements Parcelable {

    /**
     * Starts at 1 in a new model; an unparcelled model keeps whatever value was written.
     */
    private int Page = 1;
    /**
     * Starts empty, not null; after unparcelling it is null only if a null list was written.
     */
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

    public void setList(ArrayList<SCContactBean> list) {
        List = list;
    }

    public SCFriendListModel() {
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

    protected SCFriendListModel(Parcel in) {
        this.Page = in.readInt();
        // SCContactBean.CREATOR rebuilds each element, since writeTypedList stores elements
        // without their class names.
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
    }

    public static final Creator<SCFriendListModel> CREATOR = new Creator<SCFriendListModel>() {
        @Override
        public SCFriendListModel createFromParcel(Parcel source) {
            return new SCFriendListModel(source);
        }

        @Override
        public SCFriendListModel[] newArray(int size) {
            return new SCFriendListModel[size];
        }
    };
}
