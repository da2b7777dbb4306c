/*
 * Holds a member's wallet summary as plain accessors over package-private fields extending
 * BaseBean: contract number, balance, identity and verification flags, and the list of bank cards.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 会员总钱包
 */
public class WalletBean extends BaseBean {
	String ContractNo;
	public String getContractNo() {
		return ContractNo;
	}
	public void setContractNo(String value) {
		this.ContractNo = value;
	}

	Boolean IsSetPwd;
	/**
	 * The Boolean flags here return null when unset, so callers should guard against null before
	 * unboxing them.
	 */
	public Boolean getSetPwd() {
		return IsSetPwd;
	}
	public void setSetPwd(Boolean value) {
		this.IsSetPwd = value;
	}

	BigDecimal Account;
	/**
	 * Account is a BigDecimal, which keeps the balance exact.
	 */
	public BigDecimal getAccount() {
		return Account;
	}
	public void setAccount(BigDecimal value) {
		this.Account = value;
	}

	String Name;
	public String getName() {
		return Name;
	}
	public void setName(String value) {
		Name = value;
	}

	String TrueName;
	public String getTrueName() {
		return TrueName;
	}
	public void setTrueName(String value) {
		TrueName = value;
	}

	String Cellphone;
	public String getCellphone() {
		return Cellphone;
	}
	public void setCellphone(String value) {
		Cellphone = value;
	}

	Boolean IsCheckPhone;
	public Boolean getCheckPhone() {
		return IsCheckPhone;
	}
	public void setCheckPhone(Boolean value) {
		IsCheckPhone = value;
	}

	Boolean IsRealName;
	public Boolean getRealName() {
		return IsRealName;
	}
	public void setRealName(Boolean value) {
		IsRealName = value;
	}

	List<BankBean> Banks;
	/**
	 * getBanks hands back the stored list itself, so changes a caller makes to it show up in this
	 * bean; it may also be null.
	 */
	public List<BankBean> getBanks() {
		return Banks;
	}
	public void setBanks(List<BankBean> value) {
		Banks = value;
	}
}
