/*
 * Its Result is one GetReimbursementBean, the same type that EAUpdateReimbursementRequset sends as
 * Data.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.GetReimbursementBean;

public class EAGetReimbursementResponse extends SCBaseResponse{
    GetReimbursementBean Result; // 返回的消息的主体内容

    public GetReimbursementBean getResult() {
        return Result;
    }

    public void setResult(GetReimbursementBean result) {
        Result = result;
    }
}
