/*
 * Request holding the same five target fields as GetBuyCreditSmsCodeRequest (enterprise ID, number
 * and name, SaleCreditId and BankID) plus SMSCode and bizOrderId, all plain strings left null
 * until set.
 */
package com.cjj.sungocar.data.request;

public class BuyCreditBySMSRequest extends SCBaseRequest {

    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;
    String SaleCreditId;
    String SMSCode;
    /**
     * Only this field starts with a lowercase letter; the accessors getBizOrderId and
     * setBizOrderId read and write it directly.
     */
    String bizOrderId;
    String BankID;

    /**
     * Setter parameters here share the field names, so the this-qualified assignment is what
     * writes the field rather than the parameter.
     */
    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }

    public void setToEnterpriseId(String ToEnterpriseId) {
        this.ToEnterpriseId = ToEnterpriseId;
    }

    public String getToEnterpriseNumber() {
        return ToEnterpriseNumber;
    }

    public void setToEnterpriseNumber(String ToEnterpriseNumber) {
        this.ToEnterpriseNumber = ToEnterpriseNumber;
    }

    public String getToEnterpriseName() {
        return ToEnterpriseName;
    }

    public void setToEnterpriseName(String ToEnterpriseName) {
        this.ToEnterpriseName = ToEnterpriseName;
    }

    public String getSaleCreditId() {
        return SaleCreditId;
    }

    public void setSaleCreditId(String SaleCreditId) {
        this.SaleCreditId = SaleCreditId;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String BankID) {
        this.BankID = BankID;
    }
}
