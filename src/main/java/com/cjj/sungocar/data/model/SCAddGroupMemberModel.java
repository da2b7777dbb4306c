/*
 * Tracks a page number, a mixed GroupList of MultiItemEntity items, a list of SCIMUserBean and a
 * selected subset, and serialises all four through a Parcel. The write order is Page, GroupList,
 * List, SelectList, and the Parcel constructor matches it step for step.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCAddGroupMemberModel implements Parcelable {

    private ArrayList<MultiItemEntity> GroupList = new ArrayList<>();
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    private int Page;
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();


    public ArrayList<MultiItemEntity> getGroupList() {
        return GroupList;
    }

    public void setGroupList(ArrayList<MultiItemEntity> groupList) {
        GroupList = groupList;
    }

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

    public static final Creator<SCAddGroupMemberModel> CREATOR = new Creator<SCAddGroupMemberModel>() {
        @Override
        public SCAddGroupMemberModel createFromParcel(Parcel in) {
            return new SCAddGroupMemberModel(in);
        }

        @Override
        public SCAddGroupMemberModel[] newArray(int size) {
            return new SCAddGroupMemberModel[size];
        }
    };

    public SCAddGroupMemberModel() {
    }

    protected SCAddGroupMemberModel(Parcel in) {
        Page = in.readInt();
        // readList appends into the list it is given, so a fresh empty list is made first.
        GroupList = new ArrayList<>();
        // Elements are resolved with the class loader that loaded MultiItemEntity.
        in.readList(GroupList, MultiItemEntity.class.getClassLoader());
        // A typed list comes back null if null was written.
        List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Page);
        // writeList handles each element by its runtime type, so every GroupList item must be a
        // value Parcel can write, such as a Parcelable.
        dest.writeList(GroupList);
        dest.writeTypedList(List);
        dest.writeTypedList(SelectList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
