/*
 * Groups five strings and one SCGroupBean. Only the implicit no-argument constructor exists, so
 * every field stays null until its setter runs.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SelectCompanyEvent {

    /**
     * These fields have package access and are declared in two separate blocks, so code in the
     * same package can bypass the setters.
     */
    String BankID;
    String ToEnterpriseId;
    String ToEnterpriseName;

    SCGroupBean scGroupBean;

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        // The parameter differs from the field only in letter case, so this plain assignment
        // reaches the field without needing this.
        BankID = bankID;
    }

    public SCGroupBean getScGroupBean() {
        return scGroupBean;
    }

    public void setScGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    String SMSCode;
    String ToEnterpriseNumber;

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }

    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }

    public void setToEnterpriseId(String toEnterpriseId) {
        ToEnterpriseId = toEnterpriseId;
    }

    public String getToEnterpriseNumber() {
        return ToEnterpriseNumber;
    }

    public void setToEnterpriseNumber(String toEnterpriseNumber) {
        ToEnterpriseNumber = toEnterpriseNumber;
    }

    public String getToEnterpriseName() {
        return ToEnterpriseName;
    }

    public void setToEnterpriseName(String toEnterpriseName) {
        ToEnterpriseName = toEnterpriseName;
    }
}
