/*
 * Carries a list of reimbursement ids and a payment password, plus the inherited enterprise id.
 * The setter keeps the caller's list itself.
 */
package com.cjj.sungocar.ea.request;

import java.util.List;

public class EATransferMembersRequest extends EAGetEnterpriseInfoRequest{
    List<String> ReimbursementIds;
    String PayPwd;

    public List<String> getReimbursementIds() {
        return ReimbursementIds;
    }

    public void setReimbursementIds(List<String> reimbursementIds) {
        ReimbursementIds = reimbursementIds;
    }

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }
}
