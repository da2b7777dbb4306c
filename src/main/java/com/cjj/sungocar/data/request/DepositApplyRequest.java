/*
 * Request carrying a payment password, a source ID, a source bank ID and an Amount on top of
 * SCBaseRequest's fields.
 */
package com.cjj.sungocar.data.request;

import java.math.BigDecimal;

public class DepositApplyRequest extends SCBaseRequest {

    String PayPwd;
    String FromId;
    String FromBankId;
    /**
     * Amount is a BigDecimal, so decimal values are kept exactly rather than through binary
     * floating point; it is null until setAmount runs.
     */
    BigDecimal Amount;

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String FromId) {
        this.FromId = FromId;
    }

    public String getFromBankId() {
        return FromBankId;
    }

    public void setFromBankId(String FromBankId) {
        this.FromBankId = FromBankId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal Amount) {
        this.Amount = Amount;
    }
}
