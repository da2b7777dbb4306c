package com.cjj.sungocar.data.request;

import java.math.BigDecimal;

/**
 * 转账：从 FromId 转 Amount 给 ToId（ToName），PayPwd 为支付密码
 */
public class TransferRequest extends SCBaseRequest {
    private String PayPwd;
    private String BankID;
    private BigDecimal Amount;
    private String FromId;
    private String ToId;
    private String ToName;

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getToId() {
        return ToId;
    }

    public void setToId(String toId) {
        ToId = toId;
    }

    public String getToName() {
        return ToName;
    }

    public void setToName(String toName) {
        ToName = toName;
    }
}
