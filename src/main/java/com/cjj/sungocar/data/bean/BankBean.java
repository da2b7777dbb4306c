/*
 * Holds the details of a bank card: seven string fields and one Integer card type, on top of
 * BaseBean. Each field is reached only through its paired getter and setter, which copy the value
 * in or out with no checking or conversion. Every field starts as null until a setter or a
 * deserializer fills it.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class BankBean extends BaseBean{
    String AuthorizationCode;
    String TranceNum;
    /**
     * Boxed Integer, so an unset card type stays null instead of becoming 0. Unboxing it into an
     * int while it is null throws a NullPointerException.
     */
    Integer CardType;
    String BankNumber;
    String BankName;
    String BankUserName;
    String Cellphone;
    String IdentityNo;

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public String getTranceNum() {
        return TranceNum;
    }

    public void setTranceNum(String tranceNum) {
        TranceNum = tranceNum;
    }

    public Integer getCardType() {
        return CardType;
    }

    public void setCardType(Integer cardType) {
        CardType = cardType;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankUserName() {
        return BankUserName;
    }

    public void setBankUserName(String bankUserName) {
        BankUserName = bankUserName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

}
