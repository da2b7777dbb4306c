/*
 * Holds a group's details for creation and carries them between Android components as a
 * Parcelable. The details are names, contact and company fields, location, licence images, members
 * and admins, and two switches. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order that differs from the declaration order, with ParentID placed after Latitude. Any
 * field that is added or moved must take the same position in both methods. The getters return the
 * stored lists and array themselves, so changes made through them change this model.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 创建私有群的相关Model
 */

public class SCCreatePrivateGroupModel implements Parcelable {
    /**
     * Starts at -1 and keeps that value until setSelectImage or a parcel supplies another one. The
     * field is public, so callers can also assign it without the setter.
     */
    public int SelectImage = -1;                          //选中的头像
    /**
     * Null by default; it is written with writeString and read with readString, so null survives a
     * parcel round trip.
     */
    private String  ParentID = null;                       //父级ID
    private String  HeadImage;                     //群头像
    private String  Name;                               //群昵称
    private String  EasyName;                           //群简称
    private String  Number;                             //账号
    /**
     * Has no initializer, so getMember returns null until setMember is called. writeStringList and
     * createStringArrayList carry that null through the parcel unchanged.
     */
    private ArrayList<String> Member;                       //群成员
    private String  Social;                             //社会群
    private String  Street;                             //直属
    private String  Tel;                                //客服电话
    private String  Contact;                            //联系人
    private String  ContactNumber;                      //联系人用户账号
    private String  ContactPhone;                       //联系人手机号码
    private String  ContactQQ;                          //联系人QQ号码
    private String  ContactWeixin;                      //联系人微信号码
    private String  CompanyWeb;                         //公司网站
    private String  CompanyEmail;                       //邮箱
    private String  CompanyIntroduce;                   //公司介绍
    private String  CompanyWeixin;                      //微信公众号
    private String  CompanyAlipay;                      //支付宝账号
    private String  CompanyAccount;                     //银行卡号
    private String  CompanyAccountName;                 //开户名
    private String  CompanyAddress;                     //公司地址

    private String  Region;                             //地区
    /**
     * The boxed Integer and Double types let each of these values be null. They are parceled with
     * writeValue and readValue, which keep null, whereas writeInt or writeDouble would throw when
     * unboxing a null.
     */
    private Integer ProvinceID;                         //省ID
    private Integer CityID;                             //市ID
    private Integer DistrictID;                         //区ID
    private String  Address;                            //详细地址
    private Double  Longitude;                          //经度
    private Double  Latitude;                           //纬度

    /**
     * Begins as four null slots. The parcel stores the array's length and its entries, so a
     * rebuilt model gets an array of the length that was written, or null if null was written.
     */
    private String[] LicenceList = new String[4];     //营业执照图片地址集合
    /**
     * Both lists start empty rather than null. If setMemberList or setAdminList stores null,
     * createTypedArrayList reproduces that null on the receiving side.
     */
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();          //群成员User信息
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();           //群管理员

    /**
     * Both switches default to false and each travels as one byte: 1 for true, 0 for false.
     */
    private boolean AdminSay = false;                       //只有管理员可以发言
    private boolean CanFind = false;                        //是否可以搜索

    /**
     * Reads every field in exactly the order writeToParcel wrote it. Entries carry no names, so
     * one read out of step shifts every later read onto the wrong data. For example, swapping the
     * reads of Name and EasyName would silently exchange the two strings.
     */
    protected SCCreatePrivateGroupModel(Parcel in) {
        this.SelectImage = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.Member = in.createStringArrayList();
        this.Social = in.readString();
        this.Street = in.readString();
        this.Tel = in.readString();
        this.Contact = in.readString();
        this.ContactNumber = in.readString();
        this.ContactPhone = in.readString();
        this.ContactQQ = in.readString();
        this.ContactWeixin = in.readString();
        this.CompanyWeb = in.readString();
        this.CompanyEmail = in.readString();
        this.CompanyIntroduce = in.readString();
        this.CompanyWeixin = in.readString();
        this.CompanyAlipay = in.readString();
        this.CompanyAccount = in.readString();
        this.CompanyAccountName = in.readString();
        this.CompanyAddress = in.readString();
        this.Region = in.readString();
        // readValue returns null for a value written as null, so an unset province, city or
        // district stays null through the cast.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Address = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        // ParentID is read here, after the coordinates, because writeToParcel writes it at this
        // position rather than at its declaration position.
        this.ParentID = in.readString();
        // createStringArray builds an array of the written length. A four-slot LicenceList comes
        // back with four slots, and empty slots are still null.
        this.LicenceList = in.createStringArray();
        // SCIMUserBean.CREATOR rebuilds each entry. Reading MemberList and then AdminList matches
        // the order of the writes.
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 and 0 written for the two switches.
        this.AdminSay = in.readByte() != 0;
        this.CanFind = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor, and allocate
     * arrays of this type.
     */
    public static final Creator<SCCreatePrivateGroupModel> CREATOR = new Creator<SCCreatePrivateGroupModel>() {
        @Override
        public SCCreatePrivateGroupModel createFromParcel(Parcel in) {
            return new SCCreatePrivateGroupModel(in);
        }

        @Override
        public SCCreatePrivateGroupModel[] newArray(int size) {
            return new SCCreatePrivateGroupModel[size];
        }
    };

    public boolean isCanFind() {
        return CanFind;
    }

    public void setCanFind(boolean canFind) {
        CanFind = canFind;
    }

    public boolean isAdminSay() {
        return AdminSay;
    }

    public void setAdminSay(boolean adminSay) {
        AdminSay = adminSay;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing admins through it changes
     * this model directly.
     */
    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    /**
     * Like getAdminList, this returns the live member list, so edits made through it land in the
     * model.
     */
    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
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
     * Returns the array object the model holds, so writing a slot through it changes the model's
     * licence images.
     */
    public String[] getLicenceList() {
        return LicenceList;
    }

    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
    }

    /**
     * Leaves every field at its declared default: SelectImage is -1, and strings, boxed numbers
     * and Member are null. Both user lists are empty, LicenceList holds four nulls and both
     * switches are false.
     */
    public SCCreatePrivateGroupModel(){

    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * Returns null when the model came from the no-argument constructor and setMember was never
     * called.
     */
    public ArrayList<String> getMember() {
        return Member;
    }

    public void setMember(ArrayList<String> member) {
        Member = member;
    }

    public String getSocial() {
        return Social;
    }

    public void setSocial(String social) {
        Social = social;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getContactQQ() {
        return ContactQQ;
    }

    public void setContactQQ(String contactQQ) {
        ContactQQ = contactQQ;
    }

    public String getContactWeixin() {
        return ContactWeixin;
    }

    public void setContactWeixin(String contactWeixin) {
        ContactWeixin = contactWeixin;
    }

    public String getCompanyWeb() {
        return CompanyWeb;
    }

    public void setCompanyWeb(String companyWeb) {
        CompanyWeb = companyWeb;
    }

    public String getCompanyIntroduce() {
        return CompanyIntroduce;
    }

    public void setCompanyIntroduce(String companyIntroduce) {
        CompanyIntroduce = companyIntroduce;
    }

    public String getCompanyWeixin() {
        return CompanyWeixin;
    }

    public void setCompanyWeixin(String companyWeixin) {
        CompanyWeixin = companyWeixin;
    }

    public String getCompanyAlipay() {
        return CompanyAlipay;
    }

    public void setCompanyAlipay(String companyAlipay) {
        CompanyAlipay = companyAlipay;
    }

    public String getCompanyAccount() {
        return CompanyAccount;
    }

    public void setCompanyAccount(String companyAccount) {
        CompanyAccount = companyAccount;
    }

    public String getCompanyAccountName() {
        return CompanyAccountName;
    }

    public void setCompanyAccountName(String companyAccountName) {
        CompanyAccountName = companyAccountName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in the fixed sequence the Parcel constructor reads back. Keep both
        // methods identical in step order and in the pairing of write and read calls.
        parcel.writeInt(this.SelectImage);
        parcel.writeString(this.HeadImage);
        parcel.writeString(this.Name);
        parcel.writeString(this.EasyName);
        parcel.writeString(this.Number);
        parcel.writeStringList(this.Member);
        parcel.writeString(this.Social);
        parcel.writeString(this.Street);
        parcel.writeString(this.Tel);
        parcel.writeString(this.Contact);
        parcel.writeString(this.ContactNumber);
        parcel.writeString(this.ContactPhone);
        parcel.writeString(this.ContactQQ);
        parcel.writeString(this.ContactWeixin);
        parcel.writeString(this.CompanyWeb);
        parcel.writeString(this.CompanyEmail);
        parcel.writeString(this.CompanyIntroduce);
        parcel.writeString(this.CompanyWeixin);
        parcel.writeString(this.CompanyAlipay);
        parcel.writeString(this.CompanyAccount);
        parcel.writeString(this.CompanyAccountName);
        parcel.writeString(this.CompanyAddress);
        parcel.writeString(this.Region);
        // writeValue tags each value with its type and stores null as a marker, so the boxed IDs
        // and coordinates need not be set before parceling.
        parcel.writeValue(this.ProvinceID);
        parcel.writeValue(this.CityID);
        parcel.writeValue(this.DistrictID);
        parcel.writeString(this.Address);
        parcel.writeValue(this.Longitude);
        parcel.writeValue(this.Latitude);
        // Written after Latitude to line up with the read at the same position in the Parcel
        // constructor.
        parcel.writeString(this.ParentID);
        // Writes the length and then each entry, so null slots in LicenceList are kept in place.
        parcel.writeStringArray(this.LicenceList);
        parcel.writeTypedList(this.MemberList);
        parcel.writeTypedList(this.AdminList);
        // Each boolean becomes one byte, 1 for true and 0 for false, and is decoded by the nonzero
        // test on read.
        parcel.writeByte(this.AdminSay ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.CanFind ? (byte) 1 : (byte) 0);
    }
}
