/*
 * Request holding one SCGroupBean in Group, kept by reference and null until set.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCSilenceGroupRequest extends SCBaseRequest {

    private SCGroupBean Group;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }
}
