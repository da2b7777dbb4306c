/*
 * Response to a contact remark change: it adds a Result holding one ContactRemark to the success
 * flag and message it inherits.
 */
package com.cjj.sungocar.data.response;

import com.cjj.sungocar.data.bean.ContactRemark;

/**
 * 联系人备注（添加/修改/删除）的返回
 */
public class SCAddContactRemarkResponse extends SCBaseResponse {
    private ContactRemark Result;

    public ContactRemark getResult() {
        return Result;
    }

    public void setResult(ContactRemark result) {
        Result = result;
    }
}
