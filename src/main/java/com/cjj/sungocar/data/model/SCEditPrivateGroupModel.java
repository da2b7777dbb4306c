/*
 * Holds the editable state of a private group while the user changes it, and lets that state
 * travel between Android components as a Parcel. Besides the group bean in Data, it keeps the
 * user's pending choices (SelectImage, SelectAction) and a flat copy of the group's fields: names,
 * contact and merchant details, region IDs, coordinates, licence slots, and the member, admin and
 * sub-group lists. Callers fill it through setters. writeToParcel flattens every field in one
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two must always be changed together.
 */
package com.cjj.sungocar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 用户编辑私有群组数据的对象模型
 */

public class SCEditPrivateGroupModel implements Parcelable {

    //当前群组的数据
    private SCGroupBean Data;
    //选择的是哪个图片，-1代表没有选择
    private int SelectImage = -1;
    /**
     * Defaults to false and, like the other two primitive flags, is parcelled as a single byte at
     * the very end, after ParentID.
     */
    private boolean ShowTalk = false;
    //选择了哪一个操作
    private int SelectAction = -1;
    //群头像
    private String HeadImage;
    //群名称
    private String Name;
    //拼音简写
    private String EasyName;
    //群号
    private String Number;
    /**
     * Social, Street and Tel are parcelled as strings right after Number and before Contact, in
     * this order.
     */
    private String Social;
    private String Street;
    private String Tel;
    /**
     * AdminSay and CanFind are primitive booleans, so they are never null and need no null
     * handling when parcelled.
     */
    private boolean AdminSay = false;
    private boolean CanFind = false;
    //认证信息列表
    private String[] LicenceList = new String[4];
    //群成员列表
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();
    //管理员列表
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();
    //子群列表
    private ArrayList<SCGroupBean> GroupList = new ArrayList<>();
    //联系人
    private String Contact;
    //联系电话
    private String ContactNumber;
    //手机号码
    private String ContactPhone;
    //QQ号码
    private String ContactQQ;
    //微信号码
    private String ContactWeixin;
    //官方地址
    private String CompanyWeb;
    //电子邮箱
    private String CompanyEmail;
    //公司简介
    private String CompanyIntroduce;
    //商户微信
    private String CompanyWeixin;
    //商户支付宝
    private String CompanyAlipay;
    //商户银行帐号
    private String CompanyAccount;
    //商户银行账户户名
    private String CompanyAccountName;
    //商户详细地址
    private String CompanyAddress;
    //省份城市中文地址
    private String Region;
    //省份ID
    private Integer ProvinceID;
    //城市ID
    private Integer CityID;
    //地区ID
    private Integer DistrictID;
    //详细地址
    private String Address;
    //经度
    private Double Longitude;
    //纬度
    private Double Latitude;
    //是否子群组
    private Boolean IsPartGroup;
    //群组类型
    private Integer GroupType;
    //群组ID
    private String ID;
    //父ID
    private String ParentID = null;

    /**
     * Leaves every field at its declared default: SelectImage and SelectAction at -1, LicenceList
     * as four null slots, and empty member, admin and sub-group lists.
     */
    public SCEditPrivateGroupModel() {
    }


    /**
     * Rebuilds a model from a Parcel produced by writeToParcel. A Parcel carries no field names,
     * so each read must take the value at the same position as the matching write. Inserting,
     * dropping or reordering a single read shifts every later field onto the wrong data.
     */
    protected SCEditPrivateGroupModel(Parcel in) {
        // Uses SCGroupBean's class loader so the nested bean's class can be resolved; a null Data
        // written by writeParcelable reads back as null.
        Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        SelectImage = in.readInt();
        SelectAction = in.readInt();
        HeadImage = in.readString();
        Name = in.readString();
        EasyName = in.readString();
        Number = in.readString();
        Social = in.readString();
        Street = in.readString();
        Tel = in.readString();
        Contact = in.readString();
        ContactNumber = in.readString();
        ContactPhone = in.readString();
        ContactQQ = in.readString();
        ContactWeixin = in.readString();
        CompanyWeb = in.readString();
        CompanyEmail = in.readString();
        CompanyIntroduce = in.readString();
        CompanyWeixin = in.readString();
        CompanyAlipay = in.readString();
        CompanyAccount = in.readString();
        CompanyAccountName = in.readString();
        CompanyAddress = in.readString();
        Region = in.readString();
        // The boxed fields go through readValue, which checks the type tag written by writeValue,
        // so an unset ID or coordinate comes back as null rather than 0. Each cast must match the
        // boxed type that was written.
        ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        Address = in.readString();
        Longitude = (Double) in.readValue(Double.class.getClassLoader());
        Latitude = (Double) in.readValue(Double.class.getClassLoader());
        IsPartGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        GroupType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Replaces the initial four-slot array with the parcelled one, whatever its length; a null
        // array reads back as null.
        LicenceList = in.createStringArray();
        // The CREATOR passed decides the element type and must match the list's element class:
        // SCIMUserBean for members and admins, SCGroupBean for sub-groups. A null list written by
        // writeTypedList comes back as null, not empty.
        MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        GroupList = in.createTypedArrayList(SCGroupBean.CREATOR);
        ID = in.readString();
        ParentID = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written by writeToParcel.
        ShowTalk = in.readByte() != 0;
        AdminSay = in.readByte() != 0;
        CanFind = in.readByte() != 0;

    }

    /**
     * Used by the Android framework to build instances from a Parcel, for example when the model
     * is read back from an Intent extra or a Bundle, and to allocate arrays of the model.
     */
    public static final Creator<SCEditPrivateGroupModel> CREATOR = new Creator<SCEditPrivateGroupModel>() {
        @Override
        public SCEditPrivateGroupModel createFromParcel(Parcel in) {
            return new SCEditPrivateGroupModel(in);
        }

        @Override
        public SCEditPrivateGroupModel[] newArray(int size) {
            return new SCEditPrivateGroupModel[size];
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
     * Returns the stored list itself, not a copy, so adding or removing sub-groups through it
     * changes this model directly; the same holds for the member and admin list getters.
     */
    public ArrayList<SCGroupBean> getGroupList() {
        return GroupList;
    }

    public void setGroupList(ArrayList<SCGroupBean> groupList) {
        GroupList = groupList;
    }


    public boolean isShowTalk() {
        return ShowTalk;
    }

    public void setShowTalk(boolean showTalk) {
        ShowTalk = showTalk;
    }

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }

    /**
     * Starts at -1 in a new model and is carried through the parcel as a plain int, so -1 survives
     * a round trip unchanged.
     */
    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int selectAction) {
        SelectAction = selectAction;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Boxed Boolean, so it is null until set; unboxing it without a null check throws a
     * NullPointerException. GroupType below is boxed the same way.
     */
    public Boolean getPartGroup() {
        return IsPartGroup;
    }

    public void setPartGroup(Boolean partGroup) {
        IsPartGroup = partGroup;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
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

    /**
     * Province, city and district IDs and the two coordinates are boxed, so an unset value stays
     * null instead of reading as 0.
     */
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
     * In a new model this holds four null slots; the returned array is the stored one, so writing
     * into a slot changes the model.
     */
    public String[] getLicenceList() {
        return LicenceList;
    }

    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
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


    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed sequence the Parcel constructor reads. Any new field must be
     * added at matching positions in both places, or it will be lost or misread when the model
     * passes through an Intent or Bundle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Records the bean's class name and then its own parcelled fields; readParcelable uses the
        // name to find the bean's CREATOR.
        dest.writeParcelable(Data, flags);
        dest.writeInt(SelectImage);
        dest.writeInt(SelectAction);
        dest.writeString(HeadImage);
        dest.writeString(Name);
        dest.writeString(EasyName);
        dest.writeString(Number);
        dest.writeString(Social);
        dest.writeString(Street);
        dest.writeString(Tel);
        dest.writeString(Contact);
        dest.writeString(ContactNumber);
        dest.writeString(ContactPhone);
        dest.writeString(ContactQQ);
        dest.writeString(ContactWeixin);
        dest.writeString(CompanyWeb);
        dest.writeString(CompanyEmail);
        dest.writeString(CompanyIntroduce);
        dest.writeString(CompanyWeixin);
        dest.writeString(CompanyAlipay);
        dest.writeString(CompanyAccount);
        dest.writeString(CompanyAccountName);
        dest.writeString(CompanyAddress);
        dest.writeString(Region);
        // writeValue, not writeInt, so a null ID can be written; each value is preceded by a type
        // tag.
        dest.writeValue(ProvinceID);
        dest.writeValue(CityID);
        dest.writeValue(DistrictID);
        dest.writeString(Address);
        dest.writeValue(Longitude);
        dest.writeValue(Latitude);
        dest.writeValue(IsPartGroup);
        dest.writeValue(GroupType);
        // Written as a length followed by the elements, so all slots come back; null is written as
        // length -1.
        dest.writeStringArray(LicenceList);
        // writeTypedList stores only each element's own fields, not its class name, which is why
        // the reader must supply the element CREATOR.
        dest.writeTypedList(MemberList);
        dest.writeTypedList(AdminList);
        dest.writeTypedList(GroupList);
        dest.writeString(ID);
        dest.writeString(ParentID);
        // ShowTalk true is written as byte 1 and read back as true through the != 0 test.
        dest.writeByte((byte) (ShowTalk ? 1 : 0));
        dest.writeByte((byte) (AdminSay ? 1 : 0));
        dest.writeByte((byte) (CanFind ? 1 : 0));
    }
}
