/*
 * Request wrapping one SCBlacklistBean as Data, next to the common fields it inherits.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

public class SCAddToBlacklistRequest extends SCBaseRequest{
    private SCBlacklistBean Data;

    public SCBlacklistBean getData() {
        return Data;
    }

    public void setData(SCBlacklistBean data) {
        Data = data;
    }
}
