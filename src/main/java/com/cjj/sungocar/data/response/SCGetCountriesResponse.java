/*
 * Response to a country list request: the payload sits in a field named Countries, not Result,
 * next to the inherited success flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCCountryBean;

import java.util.ArrayList;

/**
 * 国家列表的返回
 */
public class SCGetCountriesResponse extends SCBaseResponse {
    private ArrayList<SCCountryBean> Countries;

    public ArrayList<SCCountryBean> getCountries() {
        return Countries;
    }

    public void setCountries(ArrayList<SCCountryBean> list) {
        Countries = list;
    }
}
