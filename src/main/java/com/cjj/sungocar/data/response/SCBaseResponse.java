/*
 * Base of every response type in this package: each subclass gets Succeed and Message from here
 * and adds its own payload field, or adds nothing.
 */
package com.cjj.sungocar.data.response;

/**
 * 所有返回的公共部分：Succeed 为是否成功，Message 为失败时的提示。
 * Succeed 是 Boolean，服务器没有给出时为 null。
 */
public class SCBaseResponse {
    private Boolean Succeed;
    private String Message;

    public Boolean getSucceed() {
        return Succeed;
    }

    public void setSucceed(Boolean succeed) {
        Succeed = succeed;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
