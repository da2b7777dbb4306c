/*
 * Request wrapping a single SCContactBean as Data on top of SCBaseRequest's fields.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCAddContactRequest extends SCBaseRequest{
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }
}
