/*
 * Holds two lists of SCIMUserBean, List and SelectList, and carries them between Android
 * components as a Parcelable. List is written before SelectList and they are read back in that
 * order. Both start empty, and the getters return the stored lists themselves, so callers that add
 * to SelectList change this model directly.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCDelAdminMemberModel implements Parcelable {
    private ArrayList<SCIMUserBean> List = new ArrayList<>();            //普通成员
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();      //选择的成员

    public SCDelAdminMemberModel(){

    }

    /**
     * Returns the live list rather than a copy, so removing entries through it also changes the
     * model.
     */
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
        SelectList = selectList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(List);
        parcel.writeTypedList(SelectList);
    }

    /**
     * Reads in the write order. A list that was null when written comes back null instead of the
     * empty default.
     */
    protected SCDelAdminMemberModel(Parcel in) {
        List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Creator<SCDelAdminMemberModel> CREATOR = new Creator<SCDelAdminMemberModel>() {
        @Override
        public SCDelAdminMemberModel createFromParcel(Parcel in) {
            return new SCDelAdminMemberModel(in);
        }

        @Override
        public SCDelAdminMemberModel[] newArray(int size) {
            return new SCDelAdminMemberModel[size];
        }
    };
}
