/*
 * Request object carrying one string in its Data field, null until set.
 */
package com.cjj.sungocar.data.request;

public class SCQuitGroup2Request extends SCBaseRequest {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
