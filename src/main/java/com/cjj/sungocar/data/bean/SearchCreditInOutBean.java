/*
 * Holds one row of a credit purchase ledger as plain getters and setters over package-private
 * fields, on top of BaseBean.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;

/**
 * 购买车豆流水
 */
public class SearchCreditInOutBean extends BaseBean {
    /**
     * 1、收入  2、支出
     */
	Integer CreditType;

	public Integer getCreditType() {
		return CreditType;
	}

	public void setCreditType(Integer value) {
		this.CreditType = value;
	}

	/**
	 * OriCredit and RemainCredit are boxed Integers, so either one reads null when the row leaves
	 * it unset.
	 */
	Integer OriCredit;

	public Integer getOriCredit() {
		return OriCredit;
	}

	public void setOriCredit(Integer value) {
		this.OriCredit = value;
	}

	Integer RemainCredit;

	public Integer getRemainCredit() {
		return RemainCredit;
	}

	public void setRemainCredit(Integer value) {
		this.RemainCredit = value;
	}

	/**
	 * CreateOn stays a raw String; no date parsing or format check happens here.
	 */
	String CreateOn;

	public String getCreateOn() {
		return CreateOn;
	}

	public void setCreateOn(String value) {
		this.CreateOn = value;
	}

	/**
	 * 描述
	 */
	String Description;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
		this.Description = value;
	}

	/**
	 * 金额
	 */
	BigDecimal Price;

	/**
	 * BigDecimal keeps decimal money amounts exact, where a double would round values such as 0.1.
	 */
	public BigDecimal getPrice() {
		return Price;
	}

	public void setPrice(BigDecimal value) {
		this.Price = value;
	}

	/**
	 * 车豆数量
	 */
	Integer Credit;

	public Integer getCredit() {
		return Credit;
	}

	public void setCredit(Integer value) {
		this.Credit = value;
	}
}
