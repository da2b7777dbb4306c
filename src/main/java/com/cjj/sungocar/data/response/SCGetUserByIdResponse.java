/*
 * Response to a user lookup by Id: it adds a Result holding one SCIMUserBean to the inherited
 * fields.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCIMUserBean;

/**
 * 按Id取用户的返回
 */
public class SCGetUserByIdResponse extends SCBaseResponse {
    private SCIMUserBean Result;

    public SCIMUserBean getResult() {
        return Result;
    }

    public void setResult(SCIMUserBean result) {
        Result = result;
    }
}
