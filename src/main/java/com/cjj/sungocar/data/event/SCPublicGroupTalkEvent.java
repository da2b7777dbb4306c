/*
 * Carries one SCGroupBean reference. It is given at construction and can be replaced through the
 * setter, and the getter hands back that same reference, not a copy.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCPublicGroupTalkEvent {
    private SCGroupBean GroupData;
    public SCPublicGroupTalkEvent(SCGroupBean GroupData) {
        this.GroupData = GroupData;
    }
    public SCGroupBean getGroupData() {
        return GroupData;
    }
    public void setGroupData(SCGroupBean GroupData) {
        this.GroupData = GroupData;
    }
}
