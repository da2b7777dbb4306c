package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体的公共部分：Id 与创建时间 CreateOn。
 * 子类在 writeToParcel 里先调用 super.writeToParcel，在 Parcel 构造里先调用 super(in)，
 * 所以这里写入与读出的顺序必须一致。
 */
public class SCEntityBaseBean implements Parcelable {
    private String Id;
    private String CreateOn;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public SCEntityBaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.CreateOn);
    }

    protected SCEntityBaseBean(Parcel in) {
        this.Id = in.readString();
        this.CreateOn = in.readString();
    }

    public static final Parcelable.Creator<SCEntityBaseBean> CREATOR = new Parcelable.Creator<SCEntityBaseBean>() {
        @Override
        public SCEntityBaseBean createFromParcel(Parcel source) {
            return new SCEntityBaseBean(source);
        }

        @Override
        public SCEntityBaseBean[] newArray(int size) {
            return new SCEntityBaseBean[size];
        }
    };
}
