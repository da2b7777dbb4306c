/*
 * Holds an enterprise's name, cell phone, short name and address as plain strings, and flattens
 * them to a Parcel. writeToParcel and the Parcel constructor handle the four strings in one fixed
 * order: Name, CellPhone, ShortName, Address. A new field must be added at the same position on
 * both sides, or every later value is read into the wrong field.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCShopEnterpriseBean implements Parcelable  {

    private String Name;
    private String CellPhone;
    private String ShortName;
    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public SCShopEnterpriseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.CellPhone);
        dest.writeString(this.ShortName);
        dest.writeString(this.Address);
    }

    protected SCShopEnterpriseBean(Parcel in) {
        this.Name = in.readString();
        this.CellPhone = in.readString();
        this.ShortName = in.readString();
        this.Address = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild the type, for instance when SCShopBean reads
     * its nested Enterprise.
     */
    public static final Creator<SCShopEnterpriseBean> CREATOR = new Creator<SCShopEnterpriseBean>() {
        @Override
        public SCShopEnterpriseBean createFromParcel(Parcel source) {
            return new SCShopEnterpriseBean(source);
        }

        @Override
        public SCShopEnterpriseBean[] newArray(int size) {
            return new SCShopEnterpriseBean[size];
        }
    };
}
