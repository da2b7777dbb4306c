/*
 * Holds one order response in a mutable field, and the setter stores the reference exactly as it
 * is given.
 */
package com.cjj.sungocar.xttlc.event;

import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;

public class PrintOrder {
    XTTLCOrderResponse xttlcOrderResponse;

    public XTTLCOrderResponse getXttlcOrderResponse() {
        return xttlcOrderResponse;
    }

    public void setXttlcOrderResponse(XTTLCOrderResponse xttlcOrderResponse) {
        this.xttlcOrderResponse = xttlcOrderResponse;
    }
}
