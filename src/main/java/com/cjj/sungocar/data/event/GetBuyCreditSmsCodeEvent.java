/*
 * Bundles the payee's enterprise id, identity number and name with the chosen payment method id
 * for an SMS code request. It has no constructor arguments, so each field starts null and is
 * filled through its setter.
 */
package com.cjj.sungocar.data.event;

/**
 * 获取短信验证码
 */
public class GetBuyCreditSmsCodeEvent {
    /**
     * 收款方的公司Id
     */
    String ToEnterpriseId;
    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }
    public void setToEnterpriseId(String value) {
        ToEnterpriseId = value;
    }

    /**
     * 收款方的身份标识
     */
    String ToEnterpriseNumber;
    public String getToEnterpriseNumber() {
        return ToEnterpriseNumber;
    }
    public void setToEnterpriseNumber(String value) {
        ToEnterpriseNumber = value;
    }

    /**
     * 收款方的名称
     */
    String ToEnterpriseName;
    public String getToEnterpriseName() {
        return ToEnterpriseName;
    }
    public void setToEnterpriseName(String value) {
        ToEnterpriseName = value;
    }

    /**
     * 选择的支付方式Id
     */
    String BankID;
    /**
     * BankID is a String id, not the BankBean itself.
     */
    public String getBankID() {
        return BankID;
    }
    public void setBankID(String value) {
        BankID = value;
    }
}
