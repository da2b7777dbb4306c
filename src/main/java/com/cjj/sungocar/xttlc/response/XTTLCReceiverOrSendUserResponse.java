/*
 * Holds one ReceiveOrSendUserBean, as XTTLCReceiveOrSendUserResponse does, but under the field
 * ReceiveAndSendUser instead of Result, so code reading one class cannot read the other.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;

public class XTTLCReceiverOrSendUserResponse extends SCBaseResponse {
    ReceiveOrSendUserBean ReceiveAndSendUser;

    public ReceiveOrSendUserBean getReceiveAndSendUser() {
        return ReceiveAndSendUser;
    }

    public void setReceiveAndSendUser(ReceiveOrSendUserBean receiveAndSendUser) {
        ReceiveAndSendUser = receiveAndSendUser;
    }
}
