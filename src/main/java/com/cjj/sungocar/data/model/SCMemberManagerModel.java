/*
 * Holds an admin flag plus two user lists, a general one and one named AdminList, and serializes
 * them through an Android Parcel. writeToParcel and the Parcel constructor share the order flag,
 * List, AdminList. Changing one method without the other corrupts every field read after the
 * change.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCMemberManagerModel implements Parcelable {

    /**
     * Defaults to true, so a model built with the no-argument constructor reports admin until
     * setAdmin(false) is called.
     */
    private boolean Admin = true;
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();

    public boolean isAdmin() {
        return Admin;
    }

    public void setAdmin(boolean admin) {
        Admin = admin;
    }

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    public SCMemberManagerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.Admin ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.AdminList);
    }

    protected SCMemberManagerModel(Parcel in) {
        // Any non-zero byte reads back as true, so the 1 written for true restores true and the 0
        // restores false.
        this.Admin = in.readByte() != 0;
        this.List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Parcelable.Creator<SCMemberManagerModel> CREATOR = new Parcelable.Creator<SCMemberManagerModel>() {
        @Override
        public SCMemberManagerModel createFromParcel(Parcel source) {
            return new SCMemberManagerModel(source);
        }

        @Override
        public SCMemberManagerModel[] newArray(int size) {
            return new SCMemberManagerModel[size];
        }
    };
}
