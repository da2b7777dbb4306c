/*
 * Wraps one SCGroupBean supplied at construction, exposed through getGroupData and replaceable
 * through setGroupData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCAddGroupApplyEvent {
    private SCGroupBean GroupData;

    public SCAddGroupApplyEvent(SCGroupBean groupBean){
        this.GroupData = groupBean;
    }

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean groupData) {
        GroupData = groupData;
    }
}
