/*
 * Holds a set of profile fields as get/set properties and flattens them into a Parcel: names,
 * payment and bank accounts, avatar, region IDs, address, coordinates and two flags. writeToParcel
 * emits 22 entries in a fixed sequence, and the protected Parcel constructor consumes the same 22
 * in the same sequence. SCIMInfoBean calls both of these before handling its own fields, so this
 * sequence is also the start of every SCIMInfoBean parcel. Boxed numbers go through writeValue so
 * that a null ID or coordinate survives, and the two flags travel as single bytes.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCIMInfoBaseBean implements Parcelable {

    private String CompanyName;
    private String NickName;
    private String PersonRemark;
    private String TrueName;
    private String PersonWeiXin;
    private String PersonQQ;
    private String PersonAlipay;
    private String PersonBank;
    private String PersonBankCardNo;
    private String PersonBankName;
    // 头像地址
    private String HeadImgUrl;
    /**
     * Region IDs are boxed so an unset value can stay null. They are parcelled with writeValue,
     * which keeps null.
     */
    private Integer ProvinceId;
    private Integer CityId;
    private Integer DistrictId;
    private String PCDName;
    private String Address;
    private String Images;
    /**
     * Coordinates are boxed Doubles, null until set, and are parcelled the same way as the region
     * IDs.
     */
    private Double Longitude;
    private Double Latitude;
    private String GPSAddress;

    /**
     * 是否禁止被搜索
     */
    private Boolean CanNotSearch = false;

    /**
     * Primitive, unlike CanNotSearch, so it always holds true or false.
     */
    private boolean AdminSay = false;


    public SCIMInfoBaseBean() {
    }

    /**
     * Boxed getter. isCanNotSearch reads the same field as a primitive, and both setters below
     * write it, so callers can use either form.
     */
    public Boolean getCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(Boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public boolean isCanNotSearch() {
        return CanNotSearch;
    }

    /**
     * Overload of the Boolean setter. A call with a primitive or literal argument binds here, and
     * the value is boxed on assignment.
     */
    public void setCanNotSearch(boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public boolean isAdminSay() {
        return AdminSay;
    }

    public void setAdminSay(boolean adminSay) {
        AdminSay = adminSay;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPersonRemark() {
        return PersonRemark;
    }

    public void setPersonRemark(String personRemark) {
        PersonRemark = personRemark;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPersonWeiXin() {
        return PersonWeiXin;
    }

    public void setPersonWeiXin(String personWeiXin) {
        PersonWeiXin = personWeiXin;
    }

    public String getPersonQQ() {
        return PersonQQ;
    }

    public void setPersonQQ(String personQQ) {
        PersonQQ = personQQ;
    }

    public String getPersonAlipay() {
        return PersonAlipay;
    }

    public void setPersonAlipay(String personAlipay) {
        PersonAlipay = personAlipay;
    }

    public String getPersonBank() {
        return PersonBank;
    }

    public void setPersonBank(String personBank) {
        PersonBank = personBank;
    }

    public String getPersonBankCardNo() {
        return PersonBankCardNo;
    }

    public void setPersonBankCardNo(String personBankCardNo) {
        PersonBankCardNo = personBankCardNo;
    }

    public String getPersonBankName() {
        return PersonBankName;
    }

    public void setPersonBankName(String personBankName) {
        PersonBankName = personBankName;
    }

    public Integer getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(Integer provinceId) {
        ProvinceId = provinceId;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }

    public Integer getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(Integer districtId) {
        DistrictId = districtId;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }


    @Override
    public int describeContents() {
        // Returning 0 flags no special contents: every field is a string, a boxed number or a
        // boolean, and none of them is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CompanyName);
        dest.writeString(this.NickName);
        dest.writeString(this.PersonRemark);
        dest.writeString(this.TrueName);
        dest.writeString(this.PersonWeiXin);
        dest.writeString(this.PersonQQ);
        dest.writeString(this.PersonAlipay);
        dest.writeString(this.PersonBank);
        dest.writeString(this.PersonBankCardNo);
        dest.writeString(this.PersonBankName);
        dest.writeString(this.HeadImgUrl);
        // writeValue writes a type tag before the number, or a null tag when the field is null, so
        // readValue can restore both cases.
        dest.writeValue(this.ProvinceId);
        dest.writeValue(this.CityId);
        dest.writeValue(this.DistrictId);
        dest.writeString(this.PCDName);
        dest.writeString(this.Address);
        dest.writeString(this.Images);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeString(this.GPSAddress);
        // Each flag takes one byte, 1 for true and 0 for false. The constructor turns any non-zero
        // byte back into true.
        dest.writeByte(this.CanNotSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AdminSay ? (byte) 1 : (byte) 0);
    }

    /**
     * Must consume entries in the writeToParcel order: 11 strings, 3 values, 3 strings, 2 values,
     * 1 string, 2 bytes. Reading a value where a string was written would misalign every later
     * field, including all the SCIMInfoBean fields that follow.
     */
    protected SCIMInfoBaseBean(Parcel in) {
        this.CompanyName = in.readString();
        this.NickName = in.readString();
        this.PersonRemark = in.readString();
        this.TrueName = in.readString();
        this.PersonWeiXin = in.readString();
        this.PersonQQ = in.readString();
        this.PersonAlipay = in.readString();
        this.PersonBank = in.readString();
        this.PersonBankCardNo = in.readString();
        this.PersonBankName = in.readString();
        this.HeadImgUrl = in.readString();

        // readValue returns Object, so the cast is needed. A null written by writeValue comes back
        // as null without a cast failure.
        this.ProvinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.PCDName = in.readString();
        this.Address = in.readString();
        this.Images = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.GPSAddress = in.readString();
        this.CanNotSearch = in.readByte() != 0;
        this.AdminSay = in.readByte() != 0;
    }

    public static final Creator<SCIMInfoBaseBean> CREATOR = new Creator<SCIMInfoBaseBean>() {
        @Override
        public SCIMInfoBaseBean createFromParcel(Parcel source) {
            // Rebuilds only the base fields. A parcel written by SCIMInfoBean needs that class's
            // own CREATOR, because its extra fields follow these.
            return new SCIMInfoBaseBean(source);
        }

        @Override
        public SCIMInfoBaseBean[] newArray(int size) {
            // Sized array with every slot null, which the framework fills when it reads a typed
            // array of these beans.
            return new SCIMInfoBaseBean[size];
        }
    };
}
