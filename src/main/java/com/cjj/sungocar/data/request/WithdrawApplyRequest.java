package com.cjj.sungocar.data.request;

import java.math.BigDecimal;

/**
 * 提现申请：从 FromId 提 Amount 到银行卡 ToBankId
 */
public class WithdrawApplyRequest extends SCBaseRequest {
    private String FromId;
    private String ToBankId;
    private BigDecimal Amount;

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getToBankId() {
        return ToBankId;
    }

    public void setToBankId(String toBankId) {
        ToBankId = toBankId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }
}
