/*
 * Wallet statement response: it adds a Result typed as List, not ArrayList, of Pay_InOutBean to
 * the inherited fields.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.Pay_InOutBean;

import java.util.List;

/**
 * 钱包收支流水的返回
 */
public class SearchPayInOutResponse extends SCBaseResponse {
    private List<Pay_InOutBean> Result;

    public List<Pay_InOutBean> getResult() {
        return Result;
    }

    public void setResult(List<Pay_InOutBean> result) {
        Result = result;
    }
}
