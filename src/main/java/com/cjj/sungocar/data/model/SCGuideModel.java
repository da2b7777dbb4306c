/*
 * Carries a page number and a list of shop beans between Android components through a Parcel.
 * writeToParcel writes Page and then List. CREATOR calls the protected constructor, which reads
 * them back in that same order when the platform unmarshals an instance.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCShopBean;

import java.util.ArrayList;

public class SCGuideModel implements Parcelable {

    /**
     * Begins at 1, so a freshly built model reports page 1 until setPage changes it.
     */
    private int Page = 1;
    private ArrayList<SCShopBean> List = new ArrayList<>();

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public ArrayList<SCShopBean> getList() {
        return List;
    }

    public void setList(ArrayList<SCShopBean> list) {
        List = list;
    }

    public SCGuideModel() {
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

    /**
     * The int must be consumed before the typed list; reading in any other order would misalign
     * the stream.
     */
    protected SCGuideModel(Parcel in) {
        this.Page = in.readInt();
        this.List = in.createTypedArrayList(SCShopBean.CREATOR);
    }

    public static final Parcelable.Creator<SCGuideModel> CREATOR = new Parcelable.Creator<SCGuideModel>() {
        @Override
        public SCGuideModel createFromParcel(Parcel source) {
            return new SCGuideModel(source);
        }

        @Override
        public SCGuideModel[] newArray(int size) {
            return new SCGuideModel[size];
        }
    };
}
