/*
 * Request that pairs a Cellphone number with an AuthorizationCode on top of SCBaseRequest's
 * fields; both strings are null until their setters run.
 */
package com.cjj.sungocar.data.request;

public class BindPhoneRequest extends SCBaseRequest{
    String Cellphone;
    String AuthorizationCode;

    public String getAuthorizationCode() {
        return AuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }
}
