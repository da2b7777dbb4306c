package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业。只有父类 SCEntityBaseBean 的字段参与序列化。
 */
public class SCEnterpriseBean extends SCEntityBaseBean implements Parcelable {

    public SCEnterpriseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SCEnterpriseBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SCEnterpriseBean> CREATOR = new Parcelable.Creator<SCEnterpriseBean>() {
        @Override
        public SCEnterpriseBean createFromParcel(Parcel source) {
            return new SCEnterpriseBean(source);
        }

        @Override
        public SCEnterpriseBean[] newArray(int size) {
            return new SCEnterpriseBean[size];
        }
    };
}
