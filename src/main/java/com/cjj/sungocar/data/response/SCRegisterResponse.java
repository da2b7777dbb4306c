package com.cjj.sungocar.data.response;

/**
 * 注册的返回
 */
public class SCRegisterResponse extends SCBaseResponse {
}
