package com.cjj.sungocar.data.response;

/**
 * 批量添加普通联系人的返回
 */
public class SCAddUAUserContactsResponse extends SCBaseResponse {
}
