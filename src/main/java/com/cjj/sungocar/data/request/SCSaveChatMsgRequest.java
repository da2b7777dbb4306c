/*
 * Request holding one SCChatMessageBean in Data, kept by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCChatMessageBean;

public class SCSaveChatMsgRequest extends SCBaseRequest {
    private SCChatMessageBean Data;

    public SCChatMessageBean getData() {
        return Data;
    }

    public void setData(SCChatMessageBean data) {
        Data = data;
    }
}
