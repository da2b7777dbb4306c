/*
 * Wraps one SCGroupBean in a public field that readers access directly, with no getter.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class GroupSub {
    public SCGroupBean scGroupBean;

    public GroupSub(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

}
