/*
 * Keeps three contact lists and an int action selector, and serializes them through an Android
 * Parcel. The lists are written and read in the order List, ShowList, SelectList, followed by
 * SelectAction. The Parcel constructor has to mirror writeToParcel exactly, because a Parcel is a
 * positional stream with no field names. All three lists start empty as separate objects, so
 * adding to one does not change the others.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCMyContactModel implements Parcelable {
    private ArrayList<SCContactBean> List = new ArrayList<>();
    private ArrayList<SCContactBean> ShowList = new ArrayList<>();
    private ArrayList<SCContactBean> SelectList = new ArrayList<>();

    public ArrayList<SCContactBean> getShowList() {
        return ShowList;
    }

    public void setShowList(ArrayList<SCContactBean> showList) {
        this.ShowList = showList;
    }

    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int selectAction) {
        SelectAction = selectAction;
    }

    /**
     * Starts at -1. It is declared after its accessors, but Java runs field initializers before
     * the constructor body wherever they appear, so getSelectAction returns -1 on a new instance.
     */
    private int SelectAction = -1;

    public ArrayList<SCContactBean> getSelectList() {
        return SelectList;
    }

    public void setSelectList(ArrayList<SCContactBean> selectList) {
        this.SelectList = selectList;
    }

    public SCMyContactModel() {
    }

    public ArrayList<SCContactBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCContactBean> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.ShowList);
        dest.writeTypedList(this.SelectList);
        // Written last, after the three lists, so it must also be read last.
        dest.writeInt(this.SelectAction);
    }

    protected SCMyContactModel(Parcel in) {
        // A list written as null comes back null, so lists rebuilt here may be null rather than
        // empty.
        this.List = in.createTypedArrayList(SCContactBean.CREATOR);
        this.ShowList = in.createTypedArrayList(SCContactBean.CREATOR);
        this.SelectList = in.createTypedArrayList(SCContactBean.CREATOR);
        this.SelectAction = in.readInt();
    }

    public static final Parcelable.Creator<SCMyContactModel> CREATOR = new Parcelable.Creator<SCMyContactModel>() {
        @Override
        public SCMyContactModel createFromParcel(Parcel source) {
            return new SCMyContactModel(source);
        }

        @Override
        public SCMyContactModel[] newArray(int size) {
            return new SCMyContactModel[size];
        }
    };
}
