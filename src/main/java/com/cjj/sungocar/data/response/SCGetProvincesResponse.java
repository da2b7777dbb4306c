/*
 * Response to a province list request: the payload sits in a field named Provinces, not Result,
 * next to the inherited success flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCProvinceBean;

import java.util.ArrayList;

/**
 * 省份列表的返回
 */
public class SCGetProvincesResponse extends SCBaseResponse {
    private ArrayList<SCProvinceBean> Provinces;

    public ArrayList<SCProvinceBean> getProvinces() {
        return Provinces;
    }

    public void setProvinces(ArrayList<SCProvinceBean> list) {
        Provinces = list;
    }
}
