package com.cjj.sungocar.data.response;

/**
 * 购买车豆验证码的返回：Bill_no 为订单号
 */
public class GetBuyCreditSmsCodeResponse extends SCBaseResponse {
    private String Bill_no;

    public String getBill_no() {
        return Bill_no;
    }

    public void setBill_no(String bill_no) {
        Bill_no = bill_no;
    }
}
