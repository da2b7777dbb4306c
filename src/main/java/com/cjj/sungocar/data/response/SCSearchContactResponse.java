/*
 * Contact search response: it adds a Result list of SCContactBean entries to the success flag and
 * message it inherits from SCBaseResponse.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

/**
 * 联系人（好友/普通联系人）列表的返回
 */
public class SCSearchContactResponse extends SCBaseResponse {
    private ArrayList<SCContactBean> Result;

    public ArrayList<SCContactBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCContactBean> result) {
        Result = result;
    }
}
