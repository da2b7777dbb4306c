/*
 * Response listing the user's companies: it adds a Result list of SCGroupBean to the success flag
 * and message it inherits.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

/**
 * 我的身份（公司）列表的返回
 */
public class SCMyEnterprisesResponse extends SCBaseResponse {
    private ArrayList<SCGroupBean> Result;

    public ArrayList<SCGroupBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCGroupBean> result) {
        Result = result;
    }
}
