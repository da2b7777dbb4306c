package com.cjj.sungocar.data.response;

/**
 * 查找消息的返回
 */
public class SCFindMsgResponse extends SCBaseResponse {
}
