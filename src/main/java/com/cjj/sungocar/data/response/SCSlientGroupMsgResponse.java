package com.cjj.sungocar.data.response;

/**
 * 圈子消息免打扰的返回
 */
public class SCSlientGroupMsgResponse extends SCBaseResponse {
}
