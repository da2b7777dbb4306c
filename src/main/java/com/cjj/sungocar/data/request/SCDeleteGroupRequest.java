/*
 * Request carrying a single String as Data on top of SCBaseRequest.
 */
package com.cjj.sungocar.data.request;

public class SCDeleteGroupRequest extends SCBaseRequest{
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
