package com.cjj.sungocar.data.request;

/**
 * 设置支付密码：RndCode 与 AuthorizationCode 为短信验证所得
 */
public class WalletSetXTTPayPwdRequest extends SCBaseRequest {
    private String Password;
    private String RndCode;
    private String AuthorizationCode;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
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
