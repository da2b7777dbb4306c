/*
 * Request carrying a BaseBean as its Data, alongside the common SCBaseRequest fields.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.xttlc.bean.BaseBean;

public class BindBankCardRequest extends SCBaseRequest{
    BaseBean Data;

    public BaseBean getData() {
        return Data;
    }

    public void setData(BaseBean data) {
        Data = data;
    }
}
