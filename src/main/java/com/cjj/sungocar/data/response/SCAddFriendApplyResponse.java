package com.cjj.sungocar.data.response;

/**
 * 好友申请的返回
 */
public class SCAddFriendApplyResponse extends SCBaseResponse {
}
