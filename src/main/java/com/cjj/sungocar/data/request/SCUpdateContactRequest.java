/*
 * Request holding one SCContactBean in Data, kept by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCUpdateContactRequest extends SCBaseRequest {

    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
