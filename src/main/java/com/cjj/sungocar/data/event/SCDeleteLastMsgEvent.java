/*
 * Carries an SCRowDataBean together with a conversation id string, both filled in through setters.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCRowDataBean;

public class SCDeleteLastMsgEvent {
    SCRowDataBean scRowDataBean;
    String ConversationId;


    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

    public String getConversationId() {
        return ConversationId;
    }

    public void setConversationId(String conversationId) {
        ConversationId = conversationId;
    }

    /**
     * Both fields begin as null here, so each one has to be set through its setter before a reader
     * gets a value from it.
     */
    public SCDeleteLastMsgEvent() {
        this.scRowDataBean = scRowDataBean;
        this.ConversationId = ConversationId;

    }
}
