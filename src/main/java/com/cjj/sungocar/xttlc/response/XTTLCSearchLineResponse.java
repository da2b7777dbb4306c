/*
 * Holds a list of ListLineOutLetBean entries on top of SCBaseResponse; the getter returns the
 * stored list itself, so a caller's changes to it alter this response.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;

import java.util.ArrayList;

public class XTTLCSearchLineResponse extends SCBaseResponse {
    ArrayList<ListLineOutLetBean> ListLineOutLet;

    public ArrayList<ListLineOutLetBean> getListLineOutLet() {
        return ListLineOutLet;
    }

    public void setListLineOutLet(ArrayList<ListLineOutLetBean> listLineOutLet) {
        ListLineOutLet = listLineOutLet;
    }
}
