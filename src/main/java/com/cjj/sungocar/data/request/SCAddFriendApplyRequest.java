/*
 * Request wrapping one SCFriendApplyBean as Data, alongside the common SCBaseRequest fields.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

public class SCAddFriendApplyRequest extends SCBaseRequest{
    private SCFriendApplyBean Data;

    public SCFriendApplyBean getData() {
        return Data;
    }

    public void setData(SCFriendApplyBean data) {
        Data = data;
    }
}
