/*
 * Password reset code response: it adds one string, RndCode, to the inherited fields.
 */
package com.cjj.sungocar.data.response;

/**
 * 找回密码验证码的返回
 */
public class SCResetCodeResponse extends SCBaseResponse {
    private String RndCode;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
