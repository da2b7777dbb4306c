/*
 * Login request carrying a LoginId, a RndCode, an AuthorizationCode and a flag for SMS-code login.
 */
package com.cjj.sungocar.data.request;

public class SCCodeLoginRequest extends SCBaseRequest {
    private String LoginId;
    /**
     * This is a primitive boolean, so it is false unless set; its accessors are named
     * isSMSCodeLogin and setSMSCodeLogin, without the field's Is prefix.
     */
    private boolean IsSMSCodeLogin;
    private String RndCode;
    private String AuthorizationCode;

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public boolean isSMSCodeLogin() {
        return IsSMSCodeLogin;
    }

    public void setSMSCodeLogin(boolean SMSCodeLogin) {
        IsSMSCodeLogin = SMSCodeLogin;
    }

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }
}
