/*
 * Response to a shop list request: it adds a Result list of SCShopBean to the success flag and
 * message it inherits.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCShopBean;

import java.util.ArrayList;

/**
 * 店铺列表的返回
 */
public class SCGetShopsResponse extends SCBaseResponse {
    private ArrayList<SCShopBean> Result;

    public ArrayList<SCShopBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCShopBean> result) {
        Result = result;
    }
}
