/*
 * Adds one Conversation entity as Data to the fields SCSearchParamRequest provides.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.db.entity.Conversation;

public class SCFindConversationRequest extends SCSearchParamRequest{
    private Conversation Data;

    public Conversation getData() {
        return Data;
    }

    public void setData(Conversation data) {
        Data = data;
    }
}
