/*
 * Holds a number type label and an enable value as a plain bean over BaseBean.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

/**
 * 各种号码
 */
public class SearchNumberBean extends BaseBean {
	String NumberType;

	public String getNumberType() {
		return NumberType;
	}

	public void setNumberType(String value) {
		this.NumberType = value;
	}

	/**
	 * This is a primitive int, so an unset value reads 0, not null.
	 */
	int NumberEnable;

	public int getNumberEnable() {
		return NumberEnable;
	}

	public void setNumberEnable(int value) {
		this.NumberEnable = value;
	}
}
