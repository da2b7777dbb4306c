/*
 * Describes one credit record: a type code, three Integer credit amounts, a creation time kept as
 * text, a description and a BigDecimal price. It extends BaseBean. The accessors copy values in
 * and out without computing anything, so no relation between OriCredit, Credit and RemainCredit is
 * enforced here.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;

public class CreditBean extends BaseBean {
    Integer CreditType;
    Integer OriCredit;
    Integer Credit;
    Integer RemainCredit;
    /**
     * The creation time is kept as the raw string it was set with. It is never parsed into a date
     * type.
     */
    String CreateOn;
    String Description;
    /**
     * BigDecimal keeps the price exact in decimal, unlike float or double. A missing price stays
     * null.
     */
    BigDecimal Price;

    public Integer getCreditType() {
        return CreditType;
    }

    public void setCreditType(Integer creditType) {
        CreditType = creditType;
    }

    public Integer getOriCredit() {
        return OriCredit;
    }

    public void setOriCredit(Integer oriCredit) {
        OriCredit = oriCredit;
    }

    public Integer getRemainCredit() {
        return RemainCredit;
    }

    public void setRemainCredit(Integer remainCredit) {
        RemainCredit = remainCredit;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public Integer getCredit() {
        return Credit;
    }

    public void setCredit(Integer credit) {
        Credit = credit;
    }
}
