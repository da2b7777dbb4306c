/*
 * Holds the messaging profile of a business: true name, company phone, address with country, PCD
 * name and province, city and district ids, and the outlet it belongs to. The id comes from
 * BaseBean. Accessors copy values in and out unchecked. Its id accessors are spelled getCityId and
 * getProvinceId, unlike getCityID and getProvinceID in ContactRemarkBean, so code copying between
 * the two must map them by hand.
 */
package com.cjj.sungocar.xttlc.bean;

public class IMInfoBean extends BaseBean {
    String Address;
    String CompanyTel;
    String CountryName;
    String OutletId;
    String OutletName;
    String PCDName;
    String TrueName;
    /**
     * Boxed Integers, so a missing id is null rather than 0.
     */
    Integer CityId;
    Integer DistrictId;
    Integer ProvinceId;

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        CompanyTel = companyTel;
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

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPCDName() {
        return PCDName;
    }

    /**
     * Needs "this." because the parameter shadows the field of the same name.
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
