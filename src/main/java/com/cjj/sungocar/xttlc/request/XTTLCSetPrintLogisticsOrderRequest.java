/*
 * Holds a single String in Data on top of SCBaseRequest; it starts null, and any string is stored
 * unchecked.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;

public class XTTLCSetPrintLogisticsOrderRequest extends SCBaseRequest {

    String Data;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
