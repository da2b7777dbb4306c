/*
 * Pairs an id with a shop's enterprise details and makes both Parcelable. writeToParcel writes the
 * nested SCShopEnterpriseBean first and the id second, and the Parcel constructor must read them
 * in that same order.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCShopBean implements Parcelable {

    private SCShopEnterpriseBean Enterprise;
    private String Id;

    public SCShopEnterpriseBean getEnterprise() {
        return Enterprise;
    }

    public void setEnterprise(SCShopEnterpriseBean Enterprise) {
        this.Enterprise = Enterprise;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public SCShopBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Enterprise, flags);
        dest.writeString(this.Id);
    }

    protected SCShopBean(Parcel in) {
        // Passing SCShopEnterpriseBean's class loader lets readParcelable find that type's
        // CREATOR.
        this.Enterprise = in.readParcelable(SCShopEnterpriseBean.class.getClassLoader());
        this.Id = in.readString();
    }

    public static final Creator<SCShopBean> CREATOR = new Creator<SCShopBean>() {
        @Override
        public SCShopBean createFromParcel(Parcel source) {
            return new SCShopBean(source);
        }

        @Override
        public SCShopBean[] newArray(int size) {
            return new SCShopBean[size];
        }
    };
}
