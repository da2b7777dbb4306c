/*
 * Request holding one SCMessage from the db entity package in Data, kept by reference.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.db.entity.SCMessage;

public class SCSendMsgRequest extends SCBaseRequest {
    private SCMessage Data;

    public SCMessage getData() {
        return Data;
    }

    public void setData(SCMessage data) {
        Data = data;
    }
}
