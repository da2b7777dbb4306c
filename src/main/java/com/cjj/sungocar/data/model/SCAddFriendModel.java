/*
 * Holds an ID string, an int page and a list of SCIMUserBean, and flattens them into a Parcel. The
 * fields go out in the order Page, ID, List. The Parcel constructor must read them in exactly that
 * sequence, or values land in the wrong fields.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCAddFriendModel implements Parcelable {

    private String ID;
    private int Page;
    private ArrayList<SCIMUserBean> List = new ArrayList<>();


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    /**
     * Lets Parcel rebuild instances and arrays. Arrays returned by newArray hold only nulls.
     */
    public static final Creator<SCAddFriendModel> CREATOR = new Creator<SCAddFriendModel>() {
        @Override
        public SCAddFriendModel createFromParcel(Parcel in) {
            return new SCAddFriendModel(in);
        }

        @Override
        public SCAddFriendModel[] newArray(int size) {
            return new SCAddFriendModel[size];
        }
    };

    public SCAddFriendModel() {
    }

    /**
     * These reads mirror writeToParcel, so swapping the readInt and readString calls here would
     * shift every later read.
     */
    protected SCAddFriendModel(Parcel in) {
        Page = in.readInt();
        ID = in.readString();
        List = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Page);
        dest.writeString(ID);
        dest.writeTypedList(List);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
