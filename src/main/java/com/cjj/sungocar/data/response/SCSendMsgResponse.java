/*
 * Send message response: it adds a Result holding one SCMessage entity to the inherited success
 * flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.db.entity.SCMessage;

/**
 * 发送消息的返回：Result 为服务器保存的消息
 */
public class SCSendMsgResponse extends SCBaseResponse {
    private SCMessage Result;

    public SCMessage getResult() {
        return Result;
    }

    public void setResult(SCMessage result) {
        Result = result;
    }
}
