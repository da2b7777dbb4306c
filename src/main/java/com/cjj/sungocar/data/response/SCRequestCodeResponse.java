/*
 * SMS code response: it adds one string, RndCode, to the inherited fields.
 */
package com.cjj.sungocar.data.response;

/**
 * 请求短信验证码的返回
 */
public class SCRequestCodeResponse extends SCBaseResponse {
    private String RndCode;

    public String getRndCode() {
        return RndCode;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }
}
