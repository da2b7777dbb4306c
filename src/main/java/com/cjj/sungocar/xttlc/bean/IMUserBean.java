/*
 * Holds a messaging user: company name, number, cellphone and user name, plus a nested
 * BusinessBean. Reaching the profile takes getBusiness().getIMInfo(). Either step can return null
 * when unset, so both need checks before the next call.
 */
package com.cjj.sungocar.xttlc.bean;

public class IMUserBean extends BaseBean {
    String CompanyName;
    String Number;
    String Cellphone;
    String UserName;
    /**
     * Nested object that leads to IMInfoBean. It stays null unless setBusiness is called.
     */
    BusinessBean Business;
    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public BusinessBean getBusiness() {
        return Business;
    }

    public void setBusiness(BusinessBean business) {
        Business = business;
    }
}
