package com.cjj.sungocar.data.response;

/**
 * 邀请注册的返回
 */
public class SCInviteRegisterResponse extends SCBaseResponse {
}
