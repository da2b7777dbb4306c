/*
 * Request holding one SCBlacklistBean in Data, stored by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

public class SCRemoveBlacklistRequest extends SCBaseRequest {
    private SCBlacklistBean Data;

    public SCBlacklistBean getData() {
        return Data;
    }

    public void setData(SCBlacklistBean data) {
        Data = data;
    }
}
