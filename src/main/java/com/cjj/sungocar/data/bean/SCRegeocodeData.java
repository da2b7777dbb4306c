package com.cjj.sungocar.data.bean;

/**
 * 逆地理编码结果，放在 SCSelectAddressModel / SCGpsShowModel 的队列里，不参与序列化。
 */
public class SCRegeocodeData {
}
