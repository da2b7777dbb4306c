package com.cjj.sungocar.data.response;

/**
 * 加入黑名单的返回
 */
public class SCAddToBlacklistResponse extends SCBaseResponse {
}
