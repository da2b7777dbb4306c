/*
 * Holds one user's profile (identity, contact handles, region IDs, coordinates, licence images and
 * payment details) plus three int fields, SelectImage, SelectAction and ScrollY, and moves all of
 * it through an Android Parcel. writeToParcel and the Parcel constructor must handle every field
 * in the same order and with the same call type, because a Parcel stores values without names.
 * That order differs from declaration order, so a new field must be added at the same position in
 * both methods. The public no-arg constructor and setters build instances by hand, and CREATOR
 * rebuilds them from a parcel.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料实体
 */

public class SCUserInfoModel implements Parcelable {
    /**
     * On a fresh instance SelectImage and SelectAction start at -1 and ScrollY at 0; the parcel
     * carries their current values, so a rebuilt copy keeps those values rather than these
     * defaults.
     */
    private int SelectImage    = -1;
    private int SelectAction = -1;
    private int ScrollY    = 0;
    /**
     * These six strings are null until set, and writeString and readString carry null through the
     * parcel unchanged.
     */
    private String
                                HeadImage,
                                MemberID,
                                Name,
                                Sign,
                                Phone,
                                UserName;
    private String DisplayName;
    private String TrueName;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int selectAction) {
        SelectAction = selectAction;
    }

    /**
     * Street's accessors sit above its declaration, which Java allows for fields; in the parcel it
     * travels between DistrictID and Address.
     */
    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    private String QQ;
    private String Wechat;
    private String Region;
    /**
     * The region IDs and coordinates are boxed so they can be null; the parcel code uses
     * writeValue and readValue for them, which keep a null, where writeInt or writeDouble could
     * not.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    private String Street;
    private String Address;
    private Double Longitude;
    private Double Latitude;
    /**
     * Starts as a four-slot array of nulls, but setLicenceList can replace it with an array of any
     * length or with null, and the parcel rebuilds whatever array was written, including null.
     */
    private String[] LicenceList  = new String[4];
    private String   AliPay;
    private String   BankAddress;
    private String   BankAccount;
    private String   BankName;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * model.
     */
    public String[] getLicenceList() {
        return LicenceList;
    }

    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
    }

    public String getAliPay() {
        return AliPay;
    }

    public void setAliPay(String aliPay) {
        AliPay = aliPay;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public int getScrollY() {
        return ScrollY;
    }

    public void setScrollY(int scrollY) {
        ScrollY = scrollY;
    }

    public SCUserInfoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; for example, HeadImage comes
     * between SelectAction and ScrollY. Reading out of that order would assign one field's value
     * to another.
     */
    protected SCUserInfoModel(Parcel in) {
        SelectImage = in.readInt();
        SelectAction = in.readInt();
        HeadImage = in.readString();
        ScrollY = in.readInt();
        MemberID = in.readString();
        Name = in.readString();
        Sign = in.readString();
        Phone = in.readString();
        UserName = in.readString();
        TrueName = in.readString();
        QQ = in.readString();
        Wechat = in.readString();
        Region = in.readString();
        // A null written by writeValue reads back as null, so the result is cast to the boxed type
        // and never unboxed here.
        ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        Street = in.readString();
        Address = in.readString();
        Longitude = (Double) in.readValue(Double.class.getClassLoader());
        Latitude = (Double) in.readValue(Double.class.getClassLoader());
        AliPay = in.readString();
        BankAddress = in.readString();
        BankAccount = in.readString();
        BankName = in.readString();
        // LicenceList and DisplayName come last, matching their place at the end of writeToParcel.
        LicenceList = in.createStringArray();
        DisplayName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SelectImage);
        dest.writeInt(SelectAction);
        dest.writeString(HeadImage);
        dest.writeInt(ScrollY);
        dest.writeString(MemberID);
        dest.writeString(Name);
        dest.writeString(Sign);
        dest.writeString(Phone);
        dest.writeString(UserName);
        dest.writeString(TrueName);
        dest.writeString(QQ);
        dest.writeString(Wechat);
        dest.writeString(Region);
        dest.writeValue(ProvinceID);
        dest.writeValue(CityID);
        dest.writeValue(DistrictID);
        dest.writeString(Street);
        dest.writeString(Address);
        dest.writeValue(Longitude);
        dest.writeValue(Latitude);
        dest.writeString(AliPay);
        dest.writeString(BankAddress);
        dest.writeString(BankAccount);
        dest.writeString(BankName);
        dest.writeStringArray(LicenceList);
        dest.writeString(DisplayName);
    }

    /**
     * The Parcelable contract requires this static CREATOR field. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<SCUserInfoModel> CREATOR = new Creator<SCUserInfoModel>() {
        @Override
        public SCUserInfoModel createFromParcel(Parcel in) {
            return new SCUserInfoModel(in);
        }

        @Override
        public SCUserInfoModel[] newArray(int size) {
            return new SCUserInfoModel[size];
        }
    };
}
