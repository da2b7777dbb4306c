/*
 * Wraps one SCGroupBean supplied to the constructor, reachable through getData and setData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCGotoUserCenterEvent {
    private SCGroupBean Data;

    public SCGotoUserCenterEvent(SCGroupBean data) {
        this.Data = data;
    }

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        this.Data = data;
    }
}
