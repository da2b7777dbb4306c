/*
 * Wraps the SCGroupBean passed to its constructor, readable and replaceable through getGroupData
 * and setGroupData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCPrivateGroupTalkEvent {
    private SCGroupBean GroupData;

    public SCPrivateGroupTalkEvent(SCGroupBean groupBean){
        this.GroupData = groupBean;
    }

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean data) {
        GroupData = data;
    }
}
