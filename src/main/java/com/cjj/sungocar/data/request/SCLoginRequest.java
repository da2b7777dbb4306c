/*
 * Request holding a login ID and a password as plain strings; both stay null until set, and
 * nothing here checks them.
 */
package com.cjj.sungocar.data.request;

public class SCLoginRequest extends SCBaseRequest {
    private String LoginId;
    private String Password;
    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
