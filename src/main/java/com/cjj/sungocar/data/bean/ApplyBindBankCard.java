/*
 * Extends BindBankCard with one BankBean payload, held in Data and read or replaced through its
 * getter and setter.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.data.event.BindBankCard;

public class ApplyBindBankCard extends BindBankCard {
    BankBean Data;

    public BankBean getData() {
        return Data;
    }

    public void setData(BankBean data) {
        Data = data;
    }
}
