/*
 * Request holding one SCIMInfoBean in Data, kept by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCIMInfoBean;

public class SCUpdateIMUserInfoRequest extends SCBaseRequest {
    private SCIMInfoBean Data;

    public SCIMInfoBean getData() {
        return Data;
    }

    public void setData(SCIMInfoBean data) {
        Data = data;
    }
}
