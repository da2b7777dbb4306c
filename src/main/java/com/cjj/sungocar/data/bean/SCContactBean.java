/*
 * Holds one contact: the contact's identity and type, phone and social handles, province, city and
 * district ids, an address with coordinates, enterprise links, and an embedded IM user. It can be
 * sent through an Android Parcel. Every field except the selection flag is written after the
 * SCEntityBaseBean fields. The protected Parcel constructor, called by CREATOR, reads them back in
 * that same order. The bean does no checks of its own, so any value, including null, is stored and
 * carried as given.
 */
package com.cjj.sungocar.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCContactBean extends SCEntityBaseBean implements Parcelable {
    // region Fields (26) 

    private String UserId;
    private Integer ContactType;
    /**
     * Not written to the parcel, so a contact rebuilt from a Parcel always starts unselected.
     */
    private boolean isSelect;
    private String Cellphone;
    private String Name;
    private String RemarkName;
    private String CompanyName;
    private String HeadImgUrl;
    private String QQ;
    private String WeiXin;
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    private String Address;
    /**
     * Boxed so a missing coordinate can stay null; both are parceled with writeValue to keep that
     * null.
     */
    private Double Longitude;
    private Double Latitude;
    /**
     * Number and NumberString are separate fields, each set and parceled on its own; nothing here
     * keeps them in step.
     */
    private Integer Number;
    private String NumberString;
    private Integer UserType;
    private String UserName;
    private String BindUserId;
    private String BelongEnterprise; //所属企业
    private String ContactEnterprise; //联系人企业Id
    private Integer Resource;
    private String From;
    /**
     * A nested Parcelable, written with writeParcelable so it travels inside the contact's own
     * parcel.
     */
    private SCIMUserBean IMUser;

    // endregion Fields 

    // region Properties (26) 

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SCIMUserBean getIMUser() {
        return IMUser;
    }

    public void setIMUser(SCIMUserBean IMUser) {
        this.IMUser = IMUser;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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

    public Integer getNumber() {
        return Number;
    }

    public Integer getUserType() {
        return UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBindUserId() {
        return BindUserId;
    }

    public void setBindUserId(String bindUserId) {
        BindUserId = bindUserId;
    }

    public String getContactEnterprise() {
        return ContactEnterprise;
    }

    public void setContactEnterprise(String contactEnterprise) {
        ContactEnterprise = contactEnterprise;
    }

    public Integer getResource() {
        return Resource;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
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

    public void setNumber(Integer number) {
        Number = number;
    }

    public void setUserType(Integer userType) {
        UserType = userType;
    }

    public void setResource(Integer resource) {
        Resource = resource;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    // endregion Properties 

    // region Constructors (1) 

    public SCContactBean() {
    }

    // endregion Constructors 

    // Public Methods (2) 

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the 25 own fields in a fixed order that the constructor repeats;
        // isSelect is the only field left out.
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserId);
        // Integer and Double fields go through writeValue, which records a type tag and keeps
        // null; String fields use writeString, which also accepts null.
        dest.writeValue(this.ContactType);
        dest.writeString(this.Cellphone);
        dest.writeString(this.Name);
        dest.writeString(this.RemarkName);
        dest.writeString(this.CompanyName);
        dest.writeString(this.HeadImgUrl);
        dest.writeString(this.QQ);
        dest.writeString(this.WeiXin);
        dest.writeValue(this.ProvinceID);
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.Address);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeValue(this.UserType);
        dest.writeString(this.UserName);
        dest.writeString(this.BindUserId);
        dest.writeString(this.BelongEnterprise);
        dest.writeString(this.ContactEnterprise);
        dest.writeValue(this.Resource);
        dest.writeString(this.From);
        // Writes the IM user's class name and then its contents; a null IMUser is written as a
        // null marker and reads back as null.
        dest.writeParcelable(this.IMUser, flags);
    }

    /**
     * Reads in the exact order of writeToParcel; a new field must be added at the same position in
     * both methods.
     */
    protected SCContactBean(Parcel in) {
        super(in);
        this.UserId = in.readString();
        this.ContactType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Cellphone = in.readString();
        this.Name = in.readString();
        this.RemarkName = in.readString();
        this.CompanyName = in.readString();
        this.HeadImgUrl = in.readString();
        this.QQ = in.readString();
        this.WeiXin = in.readString();
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Address = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        this.UserType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.UserName = in.readString();
        this.BindUserId = in.readString();
        this.BelongEnterprise = in.readString();
        this.ContactEnterprise = in.readString();
        this.Resource = (Integer) in.readValue(Integer.class.getClassLoader());
        this.From = in.readString();
        // SCIMUserBean's class loader is used to find the class named in the parcel.
        this.IMUser = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    /**
     * Lets Android rebuild contacts, and typed arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<SCContactBean> CREATOR = new Parcelable.Creator<SCContactBean>() {
        @Override
        public SCContactBean createFromParcel(Parcel source) {
            return new SCContactBean(source);
        }

        @Override
        public SCContactBean[] newArray(int size) {
            return new SCContactBean[size];
        }
    };

    // endregion Methods 
}
