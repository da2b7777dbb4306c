/*
 * Pairs a ReceiveOrSendUserId string with a full ReceiveOrSendUserBean on top of SCBaseRequest,
 * and the setters keep both as given.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;

public class XTTLCReceiveOrSendUserRequest extends SCBaseRequest{

    /**
     * The id and the bean are set separately, and nothing here checks that they describe the same
     * user; both start null.
     */
    String ReceiveOrSendUserId;
    ReceiveOrSendUserBean ReceiveOrSendUser;

    public String getReceiveOrSendUserId() {
        return ReceiveOrSendUserId;
    }

    public void setReceiveOrSendUserId(String receiveOrSendUserId) {
        ReceiveOrSendUserId = receiveOrSendUserId;
    }

    public ReceiveOrSendUserBean getReceiveOrSendUser() {
        return ReceiveOrSendUser;
    }

    public void setReceiveOrSendUser(ReceiveOrSendUserBean receiveOrSendUser) {
        ReceiveOrSendUser = receiveOrSendUser;
    }
}
