/*
 * Carries a real name and an identity number for real-name verification, as two String fields over
 * BaseBean.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

/**
 * 会员对象（实名认证）
 */
public class SetRealNameBean extends BaseBean {
	/**
	 * 真实姓名
	 */
	String TrueName;

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String value) {
		this.TrueName = value;
	}

	/**
	 * 身份证号
	 */
	String IdentityNo;

	/**
	 * The identity number is kept as a String and is never parsed as a number.
	 */
	public String getIdentityNo() {
		return IdentityNo;
	}

	public void setIdentityNo(String value) {
		this.IdentityNo = value;
	}
}
