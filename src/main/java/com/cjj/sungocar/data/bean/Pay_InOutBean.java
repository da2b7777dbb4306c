/*
 * One balance movement: a numeric type and its display text, a creation time kept as a string, and
 * a description and remark. It also holds three BigDecimal money values, Amount, OriAmount and
 * RemainAmount. It extends BaseBean and only stores values. No arithmetic ties the three amounts
 * together here, so any balance they imply comes from whoever fills them.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;

public class Pay_InOutBean extends BaseBean {
    /**
     * A boxed Integer, so a missing type code stays null. TypeTxt holds its separate text form,
     * and nothing here keeps the two in sync.
     */
    Integer Type;
    String TypeTxt;
    String CreateOn;
    /**
     * BigDecimal keeps money exact. An amount that was never set is null, not zero.
     */
    BigDecimal Amount;
    String Description;
    BigDecimal RemainAmount;
    BigDecimal OriAmount;
    String Remark;


    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getTypeTxt() {
        return TypeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        TypeTxt = typeTxt;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public BigDecimal getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        RemainAmount = remainAmount;
    }

    public BigDecimal getOriAmount() {
        return OriAmount;
    }

    public void setOriAmount(BigDecimal oriAmount) {
        OriAmount = oriAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
