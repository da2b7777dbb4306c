package com.cjj.sungocar.data.response;

/**
 * 取对方身份的返回
 */
public class SCGetTargetIdentityResponse extends SCBaseResponse {
}
