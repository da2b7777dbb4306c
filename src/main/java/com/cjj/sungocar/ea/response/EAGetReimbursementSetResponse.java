/*
 * Its Result is one GetReimbursementSetBean. The list form of the same bean is in
 * EAGetReimbursementSetCategoryResponse.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;

public class EAGetReimbursementSetResponse extends SCBaseResponse {

    GetReimbursementSetBean Result; // 返回的消息的主体内容

    public GetReimbursementSetBean getResult() {
        return Result;
    }

    public void setResult(GetReimbursementSetBean result) {
        Result = result;
    }

}
