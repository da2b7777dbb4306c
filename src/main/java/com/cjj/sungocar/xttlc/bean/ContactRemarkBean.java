/*
 * Holds a saved contact with a remark name: company names, phones, an address split into country,
 * PCD name and province, city and district ids, plus an outlet and a contact user id. The record
 * id comes from BaseBean. Every accessor reads or writes its field directly, with no checks or
 * conversions. So null and empty strings are stored and returned exactly as given.
 */
package com.cjj.sungocar.xttlc.bean;

public class ContactRemarkBean extends BaseBean {
    String Address;
    String CellPhone;
    /**
     * CityID, DistrictID and ProvinceID are boxed Integers, so unset ids stay null. Unboxing them
     * into an int throws NullPointerException.
     */
    Integer CityID;
    String CompanyName;
    String CompanyShortName;
    String ContactUserId;
    String CountryName;
    String OutletId;
    String OutletName;
    String PCDName;
    /**
     * RemarkName is kept separately from CompanyName and CompanyShortName. Nothing here fills one
     * from another.
     */
    String RemarkName;
    String Tel;
    Integer DistrictID;
    Integer ProvinceID;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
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

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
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

    public String getContactUserId() {
        return ContactUserId;
    }

    public void setContactUserId(String contactUserId) {
        ContactUserId = contactUserId;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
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

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getPCDName() {
        return PCDName;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed. Without it, the value
     * would be assigned only to the parameter, and the field would stay unchanged.
     */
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
