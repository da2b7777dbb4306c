/*
 * Wraps one SCBlacklistBean, stored under the ContactData name, set by the constructor and
 * replaceable through setContactData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

public class SCDeleteBlackEvent {
    private SCBlacklistBean ContactData;

    public SCDeleteBlackEvent(SCBlacklistBean contactBean) {
        this.ContactData = contactBean;
    }

    public SCBlacklistBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCBlacklistBean contactData) {
        ContactData = contactData;
    }
}
