package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.ListSaleCreditBean;
import com.cjj.sungocar.data.bean.MyCredit;

import java.util.List;

/**
 * 我的车豆的返回：MyCredit 为余额，ListSaleCredit 为可购买的车豆
 */
public class MyCreditResponse extends SCBaseResponse {
    private MyCredit MyCredit;
    private List<ListSaleCreditBean> ListSaleCredit;

    public MyCredit getMyCredit() {
        return MyCredit;
    }

    public void setMyCredit(MyCredit myCredit) {
        MyCredit = myCredit;
    }

    public List<ListSaleCreditBean> getListSaleCredit() {
        return ListSaleCredit;
    }

    public void setListSaleCredit(List<ListSaleCreditBean> listSaleCredit) {
        ListSaleCredit = listSaleCredit;
    }
}
