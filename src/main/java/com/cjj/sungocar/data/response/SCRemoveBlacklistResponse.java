package com.cjj.sungocar.data.response;

/**
 * 移出黑名单的返回
 */
public class SCRemoveBlacklistResponse extends SCBaseResponse {
}
