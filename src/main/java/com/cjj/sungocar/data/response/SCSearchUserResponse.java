/*
 * User search response: it adds a Result list of SCIMUserBean entries to the success flag and
 * message it inherits from SCBaseResponse.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 查找用户（公司/部门成员）的返回
 */
public class SCSearchUserResponse extends SCBaseResponse {
    private ArrayList<SCIMUserBean> Result;

    public ArrayList<SCIMUserBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCIMUserBean> result) {
        Result = result;
    }
}
