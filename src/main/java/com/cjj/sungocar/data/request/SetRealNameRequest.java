/*
 * Request holding one SetRealNameBean in Data, kept by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SetRealNameBean;

public class SetRealNameRequest extends SCBaseRequest {
    SetRealNameBean Data;

    public SetRealNameBean getData() {
        return Data;
    }

    public void setData(SetRealNameBean data) {
        this.Data = data;
    }
}
