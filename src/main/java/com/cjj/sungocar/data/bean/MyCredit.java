/*
 * Wraps one nullable Integer credit total on top of BaseBean, with a getter and a setter.
 */
package com.cjj.sungocar.data.bean;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class MyCredit extends BaseBean {

    Integer Credit;

    public Integer getCredit() {
        return Credit;
    }

    public void setCredit(Integer credit) {
        Credit = credit;
    }

}
