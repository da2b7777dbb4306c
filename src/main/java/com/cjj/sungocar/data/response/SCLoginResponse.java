/*
 * Login response that adds four payload fields to the inherited success flag and message: one
 * SCUserBean and three strings. Each field has its own getter and setter, and none of them depends
 * on another.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCUserBean;

/**
 * 登录（Login / CodeLogin）的返回：ClientId 为会话Id，UserID 为用户Id，ObjResult 为融云 token
 */
public class SCLoginResponse extends SCBaseResponse {
    /**
     * Full user record, kept apart from the bare UserID string below.
     */
    private SCUserBean UAUser;
    private String ClientId;
    private String UserID;
    private String ObjResult;

    public SCUserBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCUserBean uAUser) {
        UAUser = uAUser;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getObjResult() {
        return ObjResult;
    }

    public void setObjResult(String objResult) {
        ObjResult = objResult;
    }
}
