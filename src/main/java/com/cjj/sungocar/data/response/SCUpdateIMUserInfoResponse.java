/*
 * Profile update response: it adds a Result holding one SCUserBean to the inherited success flag
 * and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCUserBean;

/**
 * 修改用户资料的返回
 */
public class SCUpdateIMUserInfoResponse extends SCBaseResponse {
    private SCUserBean Result;

    public SCUserBean getResult() {
        return Result;
    }

    public void setResult(SCUserBean result) {
        Result = result;
    }
}
