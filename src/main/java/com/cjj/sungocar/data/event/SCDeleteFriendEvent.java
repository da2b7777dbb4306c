/*
 * Holds the SCContactBean passed to its constructor and exposes it for reading or replacement.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCContactBean;

public class SCDeleteFriendEvent {
    private SCContactBean ContactData;

    public SCDeleteFriendEvent(SCContactBean contactBean) {
        this.ContactData = contactBean;
    }

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean contactData) {
        ContactData = contactData;
    }
}
