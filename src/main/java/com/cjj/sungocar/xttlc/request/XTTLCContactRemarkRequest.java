/*
 * Wraps one ContactRemarkBean in the Data field on top of SCBaseRequest; the setter keeps the
 * given bean by reference and does not copy it.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.xttlc.bean.ContactRemarkBean;

public class XTTLCContactRemarkRequest extends SCBaseRequest {
    ContactRemarkBean Data;

    public ContactRemarkBean getData() {
        return Data;
    }

    public void setData(ContactRemarkBean data) {
        Data = data;
    }
}
