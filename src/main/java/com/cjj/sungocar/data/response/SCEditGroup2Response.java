package com.cjj.sungocar.data.response;

/**
 * 创建/修改圈子的返回
 */
public class SCEditGroup2Response extends SCBaseResponse {
}
