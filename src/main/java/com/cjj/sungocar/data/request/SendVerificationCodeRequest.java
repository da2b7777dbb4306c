/*
 * Request holding a cellphone string and an int AuthorizationType, both package-private fields
 * with public accessors; the int reads 0 until set.
 */
package com.cjj.sungocar.data.request;

// 发送手机验证码
public class SendVerificationCodeRequest  extends  SCBaseRequest{
    String Cellphone;
    int AuthorizationType;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public int getAuthorizationType() {
        return AuthorizationType;
    }

    public void setAuthorizationType(int authorizationType) {
        AuthorizationType = authorizationType;
    }
}
