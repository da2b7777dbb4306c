/*
 * Holds a list of ListOutLetBean entries and a String Result on top of SCBaseResponse.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ListOutLetBean;

import java.util.ArrayList;

public class XTTLCSearchOutletsResponse extends SCBaseResponse {
    ArrayList<ListOutLetBean> ListOutLet;
    /**
     * Result is a plain string here, while other responses in this package use Result for a bean
     * or a list; both fields start null.
     */
    String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public ArrayList<ListOutLetBean> getListOutLet() {
        return ListOutLet;
    }

    public void setListOutLet(ArrayList<ListOutLetBean> listOutLet) {
        ListOutLet = listOutLet;
    }
}
