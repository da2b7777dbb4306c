/*
 * Its Result is a list of GetReimbursementSetBean, while EAGetReimbursementSetResponse returns a
 * single one. The list stays null until it is set.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;

import java.util.List;

public class EAGetReimbursementSetCategoryResponse extends SCBaseResponse {

    List<GetReimbursementSetBean> Result; // 返回的消息的主体内容

    public List<GetReimbursementSetBean> getResult() {
        return Result;
    }

    public void setResult(List<GetReimbursementSetBean> result) {
        Result = result;
    }
}
