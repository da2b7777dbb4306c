/*
 * Response to a district list request: the payload sits in a field named Districts, not Result,
 * next to the inherited success flag and message.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCDistrictBean;

import java.util.ArrayList;

/**
 * 区县列表的返回
 */
public class SCGetDistrictsResponse extends SCBaseResponse {
    private ArrayList<SCDistrictBean> Districts;

    public ArrayList<SCDistrictBean> getDistricts() {
        return Districts;
    }

    public void setDistricts(ArrayList<SCDistrictBean> districts) {
        Districts = districts;
    }
}
