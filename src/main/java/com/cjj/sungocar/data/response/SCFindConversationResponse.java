/*
 * Response to a conversation lookup: it adds a Result holding one Conversation entity to the
 * inherited success flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.db.entity.Conversation;

/**
 * 查找会话的返回
 */
public class SCFindConversationResponse extends SCBaseResponse {
    private Conversation Result;

    public Conversation getResult() {
        return Result;
    }

    public void setResult(Conversation result) {
        Result = result;
    }
}
