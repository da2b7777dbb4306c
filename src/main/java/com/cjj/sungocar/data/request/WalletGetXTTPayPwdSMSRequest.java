package com.cjj.sungocar.data.request;

/**
 * 获取设置支付密码的短信验证码
 */
public class WalletGetXTTPayPwdSMSRequest extends SCBaseRequest {
    private String Cellphone;

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }
}
