/*
 * Request holding one SCFriendApplyBean in Data; the setter keeps the caller's object itself, not
 * a copy.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

public class SCProcessFriendApplyRequest extends SCBaseRequest {
    private SCFriendApplyBean Data;

    public SCFriendApplyBean getData() {
        return Data;
    }

    public void setData(SCFriendApplyBean data) {
        Data = data;
    }
}
