/*
 * Carries one BankBean through a plain getter and setter; the field stays null until setBankBean
 * runs.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.BankBean;

public class BindBankCard {
    BankBean bankBean;

    public BankBean getBankBean() {
        return bankBean;
    }

    public void setBankBean(BankBean bankBean) {
        this.bankBean = bankBean;
    }
}
