/*
 * Request carrying one Boolean in Data; it is boxed, so it is null until set.
 */
package com.cjj.sungocar.data.request;

public class SCSlientGroupMsgRequest extends SCBaseRequest {
    private Boolean Data;

    public Boolean getData() {
        return Data;
    }

    public void setData(Boolean data) {
        Data = data;
    }
}
