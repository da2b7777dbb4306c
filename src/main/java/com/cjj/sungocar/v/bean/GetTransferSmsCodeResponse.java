/*
 * Response to a request for a transfer SMS code, adding the transfer bill number to the fields of
 * the base response.
 */
package com.cjj.sungocar.v.bean;

import com.cjj.sungocar.data.response.SCBaseResponse;

/**
 * 获取转账验证码的Response
 */

public class GetTransferSmsCodeResponse extends SCBaseResponse{

    /**
     * 转账订单号
     */
    String Bill_no;

    public String getBill_no() {
        return Bill_no;
    }

    public void setBill_no(String bill_no) {
        Bill_no = bill_no;
    }
}
