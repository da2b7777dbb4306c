/*
 * Credit statement response: it adds a Result typed as List, not ArrayList, of CreditBean to the
 * inherited fields.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.CreditBean;

import java.util.List;

/**
 * 车豆流水的返回
 */
public class SearchCreditInOutResponse extends SCBaseResponse {
    private List<CreditBean> Result;

    public List<CreditBean> getResult() {
        return Result;
    }

    public void setResult(List<CreditBean> result) {
        Result = result;
    }
}
