package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主界面的数据：Index 为底部导航当前选中的页。
 */
public class SCMainModel implements Parcelable {

    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public SCMainModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Index);
    }

    protected SCMainModel(Parcel in) {
        this.Index = in.readInt();
    }

    public static final Parcelable.Creator<SCMainModel> CREATOR = new Parcelable.Creator<SCMainModel>() {
        @Override
        public SCMainModel createFromParcel(Parcel source) {
            return new SCMainModel(source);
        }

        @Override
        public SCMainModel[] newArray(int size) {
            return new SCMainModel[size];
        }
    };
}
