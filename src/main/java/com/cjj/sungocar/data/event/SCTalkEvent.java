/*
 * Carries one Conversation entity. The getter returns the stored reference itself, so edits made
 * through it reach the shared object.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.db.entity.Conversation;

public class SCTalkEvent {
    private Conversation Message;
    public SCTalkEvent(Conversation Message) {
        this.Message = Message;
    }
    public Conversation getMessage() {
        return Message;
    }
    public void setMessage(Conversation Message) {
        this.Message = Message;
    }
}
