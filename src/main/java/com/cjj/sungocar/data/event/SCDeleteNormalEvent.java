/*
 * Wraps the SCContactBean handed to its constructor, which getContactData returns and
 * setContactData overwrites.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCDeleteNormalEvent {
    private SCContactBean ContactData;

    public SCDeleteNormalEvent(SCContactBean contactBean){
        this.ContactData = contactBean;
    }

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean data) {
        ContactData = data;
    }
}
