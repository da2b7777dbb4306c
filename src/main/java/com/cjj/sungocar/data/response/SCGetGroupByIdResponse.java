/*
 * Response to a group lookup by Id: it adds a Result holding one SCGroupBean to the inherited
 * fields.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCGroupBean;

/**
 * 按Id取圈子的返回
 */
public class SCGetGroupByIdResponse extends SCBaseResponse {
    private SCGroupBean Result;

    public SCGroupBean getResult() {
        return Result;
    }

    public void setResult(SCGroupBean result) {
        Result = result;
    }
}
