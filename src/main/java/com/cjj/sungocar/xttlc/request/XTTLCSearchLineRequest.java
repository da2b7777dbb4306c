/*
 * Adds a sender and a receiver to the inherited page, size and keyword fields, so one search
 * request carries both ends and the paging.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;

public class XTTLCSearchLineRequest extends XTTLCCarCitysRequest {
    /**
     * Both start null until their setters are called.
     */
    ReceiveAndSendUserBean Sender;
    ReceiveAndSendUserBean Receiver;

    public ReceiveAndSendUserBean getSender() {
        return Sender;
    }

    public void setSender(ReceiveAndSendUserBean sender) {
        Sender = sender;
    }

    public ReceiveAndSendUserBean getReceiver() {
        return Receiver;
    }

    public void setReceiver(ReceiveAndSendUserBean receiver) {
        Receiver = receiver;
    }
}
