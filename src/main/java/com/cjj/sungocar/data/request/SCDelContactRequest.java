/*
 * Request wrapping one SCContactBean as Data, the same shape as SCAddContactRequest.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCDelContactRequest extends SCBaseRequest{
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
