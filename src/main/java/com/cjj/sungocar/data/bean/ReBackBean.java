/*
 * Holds a message ID and an int message type.
 */
package com.cjj.sungocar.data.bean;

public class ReBackBean {
    String MessageId;

    public int getDYMsgType() {
        return DYMsgType;
    }

    public void setDYMsgType(int DYMsgType) {
        this.DYMsgType = DYMsgType;
    }

    /**
     * A primitive int, so it defaults to 0 when never set, unlike the null MessageId.
     */
    int DYMsgType;
    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }
}
