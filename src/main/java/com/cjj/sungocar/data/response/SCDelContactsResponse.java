package com.cjj.sungocar.data.response;

/**
 * 批量删除联系人的返回
 */
public class SCDelContactsResponse extends SCBaseResponse {
}
