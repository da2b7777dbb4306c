/*
 * Group search response: it adds a Result list of SCGroupBean entries to the success flag and
 * message it inherits from SCBaseResponse.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCGroupBean;

import java.util.ArrayList;

/**
 * 查找圈子的返回
 */
public class SCSearchGroupsResponse extends SCBaseResponse {
    private ArrayList<SCGroupBean> Result;

    public ArrayList<SCGroupBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCGroupBean> result) {
        Result = result;
    }
}
