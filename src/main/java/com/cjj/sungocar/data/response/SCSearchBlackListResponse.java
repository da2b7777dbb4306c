package com.cjj.sungocar.data.response;

/**
 * 黑名单列表的返回
 */
public class SCSearchBlackListResponse extends SCBaseResponse {
}
