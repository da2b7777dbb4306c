/*
 * Holds one SCGroupBean from its constructor, whose parameter is named contactBean although its
 * type is SCGroupBean; the accessors read or replace it.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCCreatePrivateChildGroupEvent {
    private SCGroupBean GroupData;

    public SCCreatePrivateChildGroupEvent(SCGroupBean contactBean){
        this.GroupData = contactBean;
    }

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean data) {
        GroupData = data;
    }
}
