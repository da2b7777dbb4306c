/*
 * Carries one logistics order together with a sender and a receiver on top of SCBaseRequest; the
 * setters keep the given objects by reference, so later changes to them show through the request.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.xttlc.bean.LogisticsOrderBean;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;

public class XTTLCOrderRequest extends SCBaseRequest {
    LogisticsOrderBean LogisticsOrder;

    /**
     * Sender and Receiver share one type and nothing here ties either to the order, so a caller
     * must set each one; any left unset stays null.
     */
    ReceiveAndSendUserBean Sender;
    ReceiveAndSendUserBean Receiver;

    public LogisticsOrderBean getLogisticsOrder() {
        return LogisticsOrder;
    }

    public void setLogisticsOrder(LogisticsOrderBean logisticsOrder) {
        LogisticsOrder = logisticsOrder;
    }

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
