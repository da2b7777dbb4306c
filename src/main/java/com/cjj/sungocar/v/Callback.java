package com.cjj.sungocar.v;

/**
 * Callbacks for a payment password prompt: input completed, password correct, cancel, and
 * forgotten password.
 */
public interface Callback{
    /**
     * 支付密码输入完成
     * @param password
     */
    void onInputCompleted(CharSequence password);

    /**
     * 支付密码正确
     */
    void onPasswordCorrectly();

    /**
     * 取消支付
     */
    void onCancel();

    /**
     * 忘记密码
     */
    void onForgetPassword();
}
