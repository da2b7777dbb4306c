/*
 * Holds one party's contact, region and outlet details, and serves as the type of
 * LogisticsOrderBean's Sender and Receiver. Fields are package-private with plain accessors;
 * IsMember is the only field with a default, false, and the rest start null.
 */
package com.cjj.sungocar.xttlc.bean;

public class ReceiveAndSendUserBean extends BaseBean  {
    /**
     * Region codes are Integer here, so null means unset. In ReceiveOrSendUserBean the same codes
     * are int and default to 0.
     */
    String Address;
    Integer CityID;
    String CompanyName;
    String Phone;
    Integer ProvinceID;

    String CountryName;
    /**
     * Name and TrueName are separate fields with separate accessors; neither falls back to the
     * other.
     */
    String Name;
    String OutletId;
    String OutletName;
    Integer DistrictID;
    String TrueName;
    String Tel;
    String MemberID;
    String MemberNO;
    /**
     * PCDName is stored text and is not built from the province, city and district codes.
     */
    String PCDName;
    /**
     * IsMember starts false, but setMember accepts null, so getMember can still return null after
     * a caller clears it.
     */
    Boolean IsMember=false;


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


    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getMemberNO() {
        return MemberNO;
    }

    public void setMemberNO(String memberNO) {
        MemberNO = memberNO;
    }

    /**
     * These accessors drop the Is prefix: getMember and setMember read and write IsMember.
     */
    public Boolean getMember() {
        return IsMember;
    }

    public void setMember(Boolean member) {
        IsMember = member;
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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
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
}
