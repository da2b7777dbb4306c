/*
 * Wraps one SCContactBean from the constructor, readable through getData and replaceable through
 * setData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCInviteRegisterEvent {
    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }

    public SCInviteRegisterEvent(SCContactBean data){
        Data = data;
    }
}
