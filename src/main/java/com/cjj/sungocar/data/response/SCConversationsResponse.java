/*
 * Response to a conversation list request: it adds a Result list of Conversation entities to the
 * success flag and message it inherits.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.db.entity.Conversation;

import java.util.ArrayList;

/**
 * 会话列表的返回
 */
public class SCConversationsResponse extends SCBaseResponse {
    private ArrayList<Conversation> Result;

    public ArrayList<Conversation> getResult() {
        return Result;
    }

    public void setResult(ArrayList<Conversation> result) {
        Result = result;
    }
}
