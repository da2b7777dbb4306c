/*
 * One credit offer: a description, a BigDecimal price and an Integer credit amount, extending
 * BaseBean. Values pass through plain accessors unchanged, and an unset field stays null.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;

public class ListSaleCreditBean extends BaseBean {
    String Description;
    BigDecimal Price;
    Integer Credit;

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
