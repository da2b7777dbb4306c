package com.cjj.sungocar.data.response;

/**
 * 添加普通联系人的返回
 */
public class SCAddUAUserContactResponse extends SCBaseResponse {
}
