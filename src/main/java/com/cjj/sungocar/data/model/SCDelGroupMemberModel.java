/*
 * Holds two lists of SCIMUserBean, List and SelectList, and passes them between Android components
 * as a Parcelable. writeToParcel writes List then SelectList, and the Parcel constructor reads
 * them in that order. Both lists start empty, and the getters return the stored lists themselves,
 * so edits made through them change this model.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCDelGroupMemberModel implements Parcelable {
    private ArrayList<SCIMUserBean> List = new ArrayList<>();            //普通成员
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();      //选择的成员

    public SCDelGroupMemberModel(){

    }

    public ArrayList<SCIMUserBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCIMUserBean> list) {
        List = list;
    }

    /**
     * Returns the live list, so entries a caller adds or removes through it are what the model
     * writes to the parcel.
     */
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
     * Must read in the same order as writeToParcel. A list written as null is rebuilt as null, not
     * as an empty list.
     */
    protected SCDelGroupMemberModel(Parcel in) {
        List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    public static final Creator<SCDelGroupMemberModel> CREATOR = new Creator<SCDelGroupMemberModel>() {
        @Override
        public SCDelGroupMemberModel createFromParcel(Parcel in) {
            return new SCDelGroupMemberModel(in);
        }

        @Override
        public SCDelGroupMemberModel[] newArray(int size) {
            return new SCDelGroupMemberModel[size];
        }
    };
}
