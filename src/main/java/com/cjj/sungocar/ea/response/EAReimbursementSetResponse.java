/*
 * Its Result is one ReimbursementSetBean, a different type from the GetReimbursementSetBean used
 * by the other set responses.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.ReimbursementSetBean;

public class EAReimbursementSetResponse extends SCBaseResponse{

    ReimbursementSetBean Result; // 返回的消息的主体内容

    public ReimbursementSetBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementSetBean result) {
        Result = result;
    }
}
