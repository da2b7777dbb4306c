/*
 * Holds two lists of ReceiveAndSendUserBean on top of SCBaseResponse, one under Result and one
 * under ReceiveAndSendUsers.
 */
package com.cjj.sungocar.xttlc.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.xttlc.bean.ReceiveAndSendUserBean;

import java.util.ArrayList;

public class XTTLCReceiveAndSendUsersResponse extends SCBaseResponse {
    /**
     * The two lists are set and read separately with no link between them, so a reader must use
     * the one that was filled; either may be null.
     */
    ArrayList<ReceiveAndSendUserBean> Result;
    ArrayList<ReceiveAndSendUserBean> ReceiveAndSendUsers;

    public ArrayList<ReceiveAndSendUserBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ReceiveAndSendUserBean> result) {
        Result = result;
    }

    public ArrayList<ReceiveAndSendUserBean> getReceiveAndSendUsers() {
        return ReceiveAndSendUsers;
    }

    public void setReceiveAndSendUsers(ArrayList<ReceiveAndSendUserBean> receiveAndSendUsers) {
        ReceiveAndSendUsers = receiveAndSendUsers;
    }
}
