/*
 * Friend request list response: it adds a Result list of SCFriendApplyBean entries to the success
 * flag and message it inherits from SCBaseResponse.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

import java.util.ArrayList;

/**
 * 好友申请列表的返回
 */
public class SCSearchFriendApplyResponse extends SCBaseResponse {
    private ArrayList<SCFriendApplyBean> Result;

    public ArrayList<SCFriendApplyBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCFriendApplyBean> result) {
        Result = result;
    }
}
