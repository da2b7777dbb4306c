/*
 * Response to a city list request: the payload sits in a field named Citys, not Result, next to
 * the inherited fields.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCCityBean;

import java.util.ArrayList;

/**
 * 城市列表的返回
 */
public class SCGetCitysResponse extends SCBaseResponse {
    private ArrayList<SCCityBean> Citys;

    public ArrayList<SCCityBean> getCitys() {
        return Citys;
    }

    public void setCitys(ArrayList<SCCityBean> citys) {
        Citys = citys;
    }
}
