/*
 * Wraps one Conversation entity passed to its only constructor, exposed through getData and
 * setData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.db.entity.Conversation;

public class SCNewMessageEvent {
    Conversation data;

    public Conversation getData() {
        return data;
    }

    public void setData(Conversation data) {
        this.data = data;
    }


    public SCNewMessageEvent(Conversation data) {
        this.data = data;

    }

}
