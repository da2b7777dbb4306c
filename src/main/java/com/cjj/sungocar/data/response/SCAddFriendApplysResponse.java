package com.cjj.sungocar.data.response;

/**
 * 批量好友申请的返回
 */
public class SCAddFriendApplysResponse extends SCBaseResponse {
}
