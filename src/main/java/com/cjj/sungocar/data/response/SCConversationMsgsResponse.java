/*
 * Response to a conversation message request: it adds a Result list of SCMessage entities to the
 * inherited success flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.db.entity.SCMessage;

import java.util.ArrayList;

/**
 * 会话消息列表的返回
 */
public class SCConversationMsgsResponse extends SCBaseResponse {
    private ArrayList<SCMessage> Result;

    public ArrayList<SCMessage> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCMessage> result) {
        Result = result;
    }
}
