package com.cjj.sungocar.data.response;

/**
 * 国家列表的返回
 */
public class SCGetCountriesResponse extends SCBaseResponse {
}
