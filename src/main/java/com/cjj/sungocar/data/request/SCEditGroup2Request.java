/*
 * Request wrapping one SCGroupBean as Data, alongside the inherited SCBaseRequest fields.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCEditGroup2Request extends SCBaseRequest{
    private SCGroupBean Data;

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }
}
