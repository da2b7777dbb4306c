package com.cjj.sungocar.data.response;

/**
 * 删除联系人的返回
 */
public class SCDelContactResponse extends SCBaseResponse {
}
