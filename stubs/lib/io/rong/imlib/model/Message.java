// Stand-in for io.rong.imlib.model.Message of the RongCloud IMLib SDK, not the real SDK.
// One message as the receive listener gets it: its conversation (type and target id, seen from
// the receiver), sender, type name (the content's @MessageTag value), content and send time.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {

    private String tTargetId;
    private Conversation.ConversationType m_ConversationType;
    private MessageContent m_Content;
    private String tObjectName;
    private String tSenderUserId;
    private long lSentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.tTargetId = targetId;
        message.m_ConversationType = type;
        message.m_Content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.tObjectName = tag == null ? null : tag.value();
        message.lSentTime = System.currentTimeMillis();
        return message;
    }

    public String getTargetId() {
        return tTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return m_ConversationType;
    }

    public MessageContent getContent() {
        return m_Content;
    }

    public String getObjectName() {
        return tObjectName;
    }

    public String getSenderUserId() {
        return tSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        tSenderUserId = senderUserId;
    }

    public long getSentTime() {
        return lSentTime;
    }

    public void setSentTime(long sentTime) {
        lSentTime = sentTime;
    }
}
