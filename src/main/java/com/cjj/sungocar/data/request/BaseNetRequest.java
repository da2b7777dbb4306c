/*
 * Generic request that adds one typed Data payload to SCBaseRequest's shared fields.
 */
package com.cjj.sungocar.data.request;

public class BaseNetRequest<T> extends SCBaseRequest{
    T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
