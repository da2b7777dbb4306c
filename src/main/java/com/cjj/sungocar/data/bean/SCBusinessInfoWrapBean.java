/*
 * Wraps one SCIMInfoBean, IMInfo, in a Parcelable that extends SCEntityBaseBean. writeToParcel
 * writes only IMInfo, as a nested Parcelable. The protected Parcel constructor reads back just
 * that one value, using SCIMInfoBean's class loader. CREATOR sends every parcel through that
 * constructor.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCBusinessInfoWrapBean extends SCEntityBaseBean implements Parcelable {
    private SCIMInfoBean IMInfo;

    public SCIMInfoBean getIMInfo() {
        return IMInfo;
    }

    public void setIMInfo(SCIMInfoBean IMInfo) {
        this.IMInfo = IMInfo;
    }
    public SCBusinessInfoWrapBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one nested Parcelable and nothing else. The constructor must read exactly this
        // one value for the two to stay in step.
        dest.writeParcelable(this.IMInfo, flags);
    }
    protected SCBusinessInfoWrapBean(Parcel in) {
        // The superclass is built through its implicit no-argument constructor here. From the
        // parcel, only IMInfo is restored.
        this.IMInfo = in.readParcelable(SCIMInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SCBusinessInfoWrapBean> CREATOR = new Parcelable.Creator<SCBusinessInfoWrapBean>() {
        @Override
        public SCBusinessInfoWrapBean createFromParcel(Parcel source) {
            return new SCBusinessInfoWrapBean(source);
        }

        @Override
        public SCBusinessInfoWrapBean[] newArray(int size) {
            return new SCBusinessInfoWrapBean[size];
        }
    };
}
