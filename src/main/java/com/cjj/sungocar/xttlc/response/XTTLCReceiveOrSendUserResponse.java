/*
 * Holds one ReceiveOrSendUserBean in Result on top of SCBaseResponse; it stays null until set.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ReceiveOrSendUserBean;

public class XTTLCReceiveOrSendUserResponse extends SCBaseResponse {
    ReceiveOrSendUserBean Result;

    public ReceiveOrSendUserBean getResult() {
        return Result;
    }

    public void setResult(ReceiveOrSendUserBean result) {
        Result = result;
    }
}
