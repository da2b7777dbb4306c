/*
 * Blacklist response: it adds a Result list of SCBlacklistBean entries to the success flag and
 * message it inherits from SCBaseResponse.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

import java.util.ArrayList;

/**
 * 黑名单列表的返回
 */
public class SCSearchBlackListResponse extends SCBaseResponse {
    private ArrayList<SCBlacklistBean> Result;

    public ArrayList<SCBlacklistBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCBlacklistBean> result) {
        Result = result;
    }
}
