/*
 * Holds a list of ResultIMUserBean entries in Result on top of SCBaseResponse; the list is null
 * until set and is returned by reference, not copied.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ResultIMUserBean;

import java.util.ArrayList;

public class XTTLCResultResponse extends SCBaseResponse{
    ArrayList<ResultIMUserBean> Result;

    public ArrayList<ResultIMUserBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ResultIMUserBean> result) {
        Result = result;
    }
}
