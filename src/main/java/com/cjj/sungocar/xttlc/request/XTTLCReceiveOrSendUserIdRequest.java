/*
 * Sends a single ReceiveOrSendUserId string on top of SCBaseRequest; the id starts null, and the
 * setter stores any value without checks.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;

public class XTTLCReceiveOrSendUserIdRequest extends SCBaseRequest{

    String ReceiveOrSendUserId;

    public String getReceiveOrSendUserId() {
        return ReceiveOrSendUserId;
    }

    public void setReceiveOrSendUserId(String receiveOrSendUserId) {
        ReceiveOrSendUserId = receiveOrSendUserId;
    }
}
