package com.cjj.sungocar.data.response;

/**
 * 省份列表的返回
 */
public class SCGetProvincesResponse extends SCBaseResponse {
}
