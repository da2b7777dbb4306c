/*
 * Same shape as SCFindConversationRequest: a Conversation entity as Data over
 * SCSearchParamRequest.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.db.entity.Conversation;

public class SCFindMsgRequest extends SCSearchParamRequest{
    private Conversation Data;

    public Conversation getData() {
        return Data;
    }

    public void setData(Conversation data) {
        Data = data;
    }
}
