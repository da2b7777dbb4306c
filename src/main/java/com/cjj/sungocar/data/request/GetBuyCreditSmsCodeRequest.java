/*
 * Request naming a target enterprise by ID, number and name, together with a SaleCreditId and a
 * BankID, on top of SCBaseRequest's common fields.
 */
package com.cjj.sungocar.data.request;

public class GetBuyCreditSmsCodeRequest extends SCBaseRequest {

    /**
     * These five fields appear with the same names in BuyCreditBySMSRequest, which adds SMSCode
     * and bizOrderId; all five are null until their setters run.
     */
    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;
    String SaleCreditId;
    String BankID;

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
