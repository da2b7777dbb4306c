/*
 * Request body for a transfer confirmed by an SMS code, extending the base request. It carries the
 * code, the order number, a bank id, the payee's id and name, the payer's id and the amount. Each
 * field has a plain getter and setter with no checks, so all validation happens outside this
 * class.
 */
package com.cjj.sungocar.v.bean;

import com.cjj.sungocar.data.request.SCBaseRequest;

import java.math.BigDecimal;

/**
 * 输入验证码转帐
 */

public class TransferBySMSRequest extends SCBaseRequest {

    /**
     * 验证码
     */
    String SMSCode;

    /**
     * 单据号
     */
    String bizOrderId;

    String BankID;

    /**
     * 收款人ID
     */
    String ToId;

    /**
     * 收款人姓名
     */
    String ToName;

    /**
     * 付款人ID
     */
    String FromId;

    /**
     * 转账金额
     */
    BigDecimal Amount;


    /**
     * Returns the code as it was set; none of the setters trims or checks values.
     */
    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String smsCode) {
        this.SMSCode = smsCode;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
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

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    /**
     * Stored as given: no scale, rounding or sign check is applied. BigDecimal keeps decimal
     * amounts exact, unlike double.
     */
    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }
}
