/*
 * Wraps the SCContactBean given to its constructor in a private field, which getContactData reads
 * and setContactData replaces.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCAddBlackNormalEvent {
    private SCContactBean ContactData;

    public SCAddBlackNormalEvent(SCContactBean contactBean){
        this.ContactData = contactBean;
    }

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean contactData) {
        ContactData = contactData;
    }
}
