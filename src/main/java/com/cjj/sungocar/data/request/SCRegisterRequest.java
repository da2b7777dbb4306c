/*
 * Registration request holding a cellphone, RndCode, authorization code, password and
 * register-from value as strings, plus an int RegisterFromType. Setters store values as given with
 * no checks, and the strings stay null until set.
 */
package com.cjj.sungocar.data.request;

public class SCRegisterRequest extends SCBaseRequest {
    private String Cellphone;
    private String RndCode;
    private String AuthorizationCode;
    private String Password;
    private String RegisterFrom;
    /**
     * Primitive int, so it reads 0 when never set, unlike SCResetPasswordRequest, which defaults
     * this field to 3.
     */
    private int RegisterFromType;

    public String getRegisterFrom() {
        return RegisterFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        RegisterFrom = registerFrom;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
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

    public int getRegisterFromType() {
        return RegisterFromType;
    }

    public void setRegisterFromType(int registerFromType) {
        RegisterFromType = registerFromType;
    }
}
