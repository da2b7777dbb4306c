package com.cjj.sungocar.data.response;

/**
 * 批量加入黑名单的返回
 */
public class SCAddToBlacklistsResponse extends SCBaseResponse {
}
