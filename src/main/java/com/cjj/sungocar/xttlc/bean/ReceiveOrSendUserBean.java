/*
 * Holds one party's company, contact, region and outlet fields with plain accessors and no logic.
 * Unlike ReceiveAndSendUserBean, it keeps the region codes as primitive int, so they read 0 when
 * never set and cannot hold null. It also adds CompanyShortName and ChoosePCD.
 */
package com.cjj.sungocar.xttlc.bean;

public class ReceiveOrSendUserBean  extends BaseBean  {
    String CompanyShortName;
    String CompanyName;
    String TrueName;
    String Phone;
    String Tel;
    String Address;
    /**
     * Because these are primitive int, a code of 0 cannot be told apart from a code that was never
     * set. Passing a null Integer to these setters throws NullPointerException during unboxing.
     */
    int ProvinceID;
    int CityID;
    int DistrictID;
    /**
     * PCDName and ChoosePCD are two separate strings; nothing here derives either one from the
     * other or from the numeric codes.
     */
    String PCDName;

    String OutletId;
    String OutletName;
    String CountryName;
    String ChoosePCD;

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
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

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getChoosePCD() {
        return ChoosePCD;
    }

    public void setChoosePCD(String choosePCD) {
        ChoosePCD = choosePCD;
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

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * The region getters return int, so callers reading them need no null check.
     */
    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int provinceID) {
        ProvinceID = provinceID;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int districtID) {
        DistrictID = districtID;
    }
}
