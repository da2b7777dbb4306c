/*
 * Its Result is a single ReimbursementModelChildrenBean rather than a list, and everything else
 * comes from SCBaseResponse.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.ReimbursementModelChildrenBean;

public class EAGetReimbursementModelResponse extends SCBaseResponse {
    ReimbursementModelChildrenBean Result; // 返回的消息的主体内容

    public ReimbursementModelChildrenBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementModelChildrenBean result) {
        Result = result;
    }
}
