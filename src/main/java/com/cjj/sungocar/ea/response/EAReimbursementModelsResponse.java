/*
 * Its Result is a list of ReimbursementModelBean, the same type that
 * EASetReimbursementModelRequest sends one at a time as Data.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.ReimbursementModelBean;

import java.util.List;

public class EAReimbursementModelsResponse extends SCBaseResponse{
    List<ReimbursementModelBean> Result;

    public List<ReimbursementModelBean> getResult() {
        return Result;
    }

    public void setResult(List<ReimbursementModelBean> result) {
        Result = result;
    }
}
