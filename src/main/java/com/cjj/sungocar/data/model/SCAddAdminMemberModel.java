/*
 * Keeps two lists of SCIMUserBean, a full List and a SelectList, and can travel through an Android
 * Parcel. writeToParcel writes List and then SelectList, and the Parcel constructor reads them
 * back in that same order. Because of this, the two methods must always change together.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCAddAdminMemberModel implements Parcelable {

    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    private ArrayList<SCIMUserBean> SelectList = new ArrayList<>();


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

    /**
     * The platform uses this to rebuild instances, and createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<SCAddAdminMemberModel> CREATOR = new Creator<SCAddAdminMemberModel>() {
        @Override
        public SCAddAdminMemberModel createFromParcel(Parcel in) {
            return new SCAddAdminMemberModel(in);
        }

        @Override
        public SCAddAdminMemberModel[] newArray(int size) {
            return new SCAddAdminMemberModel[size];
        }
    };

    public SCAddAdminMemberModel() {
    }

    protected SCAddAdminMemberModel(Parcel in) {
        // createTypedArrayList yields null when a null list was written, so these lists may be
        // null after a round trip even though new instances start empty.
        List = in.createTypedArrayList(SCIMUserBean.CREATOR);
        SelectList = in.createTypedArrayList(SCIMUserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(List);
        dest.writeTypedList(SelectList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
