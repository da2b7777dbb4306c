/*
 * Request holding one SCContactBean in Data; the setter stores the given reference itself, and
 * Data is null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCInviteRegisterRequest extends SCBaseRequest {

    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }

}
