/*
 * Password reset request holding cellphone, RndCode, new password and authorization code strings
 * plus an int RegisterFromType, each read or written directly.
 */
package com.cjj.sungocar.data.request;

public class SCResetPasswordRequest extends SCBaseRequest {
    private String Cellphone;
    private String RndCode;
    private String NewPassord;


    /**
     * Defaults to 3, not 0, so the getter returns 3 until the setter is called.
     */
    private int RegisterFromType = 3;
    public String getNewPassord() {
        return NewPassord;
    }

    public void setNewPassord(String newPassord) {
        NewPassord = newPassord;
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

    /**
     * Declared after its accessors, which Java allows; its placement has no effect on how they
     * behave.
     */
    private String AuthorizationCode;
    public int getRegisterFromType() {
        return RegisterFromType;
    }

    public void setRegisterFromType(int registerFromType) {
        RegisterFromType = registerFromType;
    }
}
