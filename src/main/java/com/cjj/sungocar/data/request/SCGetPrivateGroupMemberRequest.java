/*
 * Request holding one SCGroupBean reference in Group; the setter stores the caller's object
 * itself, not a copy.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCGetPrivateGroupMemberRequest extends SCBaseRequest {

    private SCGroupBean Group;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }
}
