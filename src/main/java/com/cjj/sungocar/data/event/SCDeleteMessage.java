/*
 * Pairs a message id String with its SCRowDataBean; the constructor requires both, and the setters
 * can replace either one.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCRowDataBean;

public class SCDeleteMessage {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

    /**
     * This field is declared after its accessors; field order has no effect in Java.
     */
    SCRowDataBean scRowDataBean;

    public SCDeleteMessage(String id, SCRowDataBean scRowDataBean) {
        this.id = id;
        this.scRowDataBean = scRowDataBean;

    }
}
