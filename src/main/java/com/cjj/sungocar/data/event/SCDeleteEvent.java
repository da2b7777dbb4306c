/*
 * Wraps one SCRowDataBean passed to its only constructor, with a getter and a setter over the
 * package-private field.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCRowDataBean;

public class SCDeleteEvent {
    SCRowDataBean scRowDataBean;

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

    public SCDeleteEvent(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;

    }
}
