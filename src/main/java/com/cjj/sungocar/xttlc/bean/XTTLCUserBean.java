/*
 * Holds a logged-in user's profile as package-private fields with plain accessors and no logic:
 * member identifiers, phone numbers, address and region codes, company and outlet, membership
 * flag, user type and contact remarks. Every field is a boxed type or a list with no default, so
 * each reads null until set. In particular, IsMember has no false default, unlike
 * ReceiveAndSendUserBean.
 */
package com.cjj.sungocar.xttlc.bean;

import com.cjj.sungocar.data.bean.ContactRemark;

import java.util.List;

/**
 * 用户登录信息bean
 */
public class XTTLCUserBean extends BaseBean {

    String MemberID;
    String MemberNO;
    /**
     * Tel, Phone and Cellphone are three independent numbers; none is copied into another.
     */
    String Tel;
    String Phone;
    String Address;
    /**
     * Region codes are Integer, so null means unset. PCDName is held separately and is not built
     * from them.
     */
    Integer CityID;
    Integer ProvinceID;
    Integer DistrictID;
    String CompanyName;
    String TrueName;
    String Cellphone;
    String OutletId;
    String OutletName;
    Boolean IsMember;
    String CountryName;
    String PCDName;
//    用户类型
    Integer UserType;




    /**
     * ContactRemarks uses ContactRemark from the data.bean package, not the ContactRemarkBean used
     * in ResultIMUserBean. The setter stores the list itself, so later changes to it show through
     * the getter.
     */
    List<ContactRemark> ContactRemarks;

    public Integer getUserType() {
        return UserType;
    }

    public void setUserType(Integer userType) {
        UserType = userType;
    }

    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(List<ContactRemark> contactRemarks) {
        ContactRemarks = contactRemarks;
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
     * getMember returns the Boolean as stored, so a test such as if (user.getMember()) throws
     * NullPointerException while IsMember is still unset.
     */
    public Boolean getMember() {
        return IsMember;
    }

    public void setMember(Boolean member) {
        IsMember = member;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberNO() {
        return MemberNO;
    }

    public void setMemberNO(String memberNO) {
        MemberNO = memberNO;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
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
}
