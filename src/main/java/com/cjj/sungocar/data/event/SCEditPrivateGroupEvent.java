/*
 * Holds one SCGroupBean given at construction, readable and replaceable through its two accessors.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCEditPrivateGroupEvent {
    private SCGroupBean GroupData;

    public SCEditPrivateGroupEvent(SCGroupBean groupBean){
        this.GroupData = groupBean;
    }

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean data) {
        GroupData = data;
    }
}
