/*
 * Stores what a user has recorded about one contact: names, location text, region IDs, company and
 * phone fields. It can be moved between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor share a fixed field order: sixteen strings first, then three
 * optional region IDs. CREATOR rebuilds instances by calling that constructor, so any field added,
 * removed or moved must change both methods the same way.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactRemark implements Parcelable {
    String Id;
    String UserId;
    String ContactUserId;
    String RemarkName;
    String PCDName;
    String GPS;
    String GPSAddress;
    String Address;
    /**
     * The three region IDs are nullable Integers. In the parcel each one is a presence byte,
     * followed by an int only when the ID is present.
     */
    Integer ProvinceID;
    Integer CityID;
    Integer DistrictID;
    String OutletId;
    String OutletName;
    String CountryName;
    String MemberNO;
    String Cellphone;
    String CompanyName;
    String CompanyShortName;
    String Tel;

    public String getMemberNO() {
        return MemberNO;
    }

    public void setMemberNO(String memberNO) {
        MemberNO = memberNO;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getOutletId() {
        return OutletId;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    /**
     * Leaves every field null. The setters then fill it, or CREATOR builds the object from a
     * parcel instead.
     */
    public ContactRemark() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. MemberNO comes second, right
     * after Id, not where it sits among the fields. One read out of place shifts every later value
     * into the wrong field.
     */
    protected ContactRemark(Parcel in) {
        Id = in.readString();
        MemberNO=in.readString();
        UserId = in.readString();
        ContactUserId = in.readString();
        RemarkName = in.readString();
        PCDName = in.readString();
        GPS = in.readString();
        GPSAddress = in.readString();
        Address = in.readString();
        OutletId = in.readString();
        OutletName = in.readString();
        CountryName = in.readString();
        Cellphone = in.readString();
        CompanyName = in.readString();
        CompanyShortName = in.readString();
        Tel = in.readString();
        // A flag byte of 0 means the ID was null and no int follows. Any other value means an int
        // comes next. For example, ProvinceID 12 is stored as byte 1 then int 12, while a null
        // ProvinceID is only byte 0.
        if (in.readByte() == 0) {
            ProvinceID = null;
        } else {
            ProvinceID = in.readInt();
        }
        if (in.readByte() == 0) {
            CityID = null;
        } else {
            CityID = in.readInt();
        }
        if (in.readByte() == 0) {
            DistrictID = null;
        } else {
            DistrictID = in.readInt();
        }
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getContactUserId() {
        return ContactUserId;
    }

    public void setContactUserId(String contactUserId) {
        ContactUserId = contactUserId;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getGPS() {
        return GPS;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }


    /**
     * Parcelable types must expose this static CREATOR. createFromParcel hands the parcel to the
     * protected constructor, and newArray gives a typed array of the requested size, with every
     * slot null.
     */
    public static final Creator<ContactRemark> CREATOR = new Creator<ContactRemark>() {
        @Override
        public ContactRemark createFromParcel(Parcel in) {
            return new ContactRemark(in);
        }

        @Override
        public ContactRemark[] newArray(int size) {
            return new ContactRemark[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow the read order of ContactRemark(Parcel)
        dest.writeString(Id);
        dest.writeString(MemberNO);
        dest.writeString(UserId);
        dest.writeString(ContactUserId);
        dest.writeString(RemarkName);
        dest.writeString(PCDName);
        dest.writeString(GPS);
        dest.writeString(GPSAddress);
        dest.writeString(Address);
        dest.writeString(OutletId);
        dest.writeString(OutletName);
        dest.writeString(CountryName);
        dest.writeString(Cellphone);
        dest.writeString(CompanyName);
        dest.writeString(CompanyShortName);
        dest.writeString(Tel);
        // Writes the presence byte first, and the int only when the value exists. This mirrors the
        // three checks in the Parcel constructor, so a reader never reads an int that was not
        // written.
        if (ProvinceID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ProvinceID);
        }
        if (CityID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(CityID);
        }
        if (DistrictID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(DistrictID);
        }
    }
}
