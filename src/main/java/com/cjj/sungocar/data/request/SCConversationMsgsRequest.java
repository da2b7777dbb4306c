/*
 * Adds a single String Data to the fields SCSearchParamRequest provides.
 */
package com.cjj.sungocar.data.request;

public class SCConversationMsgsRequest extends SCSearchParamRequest{
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
