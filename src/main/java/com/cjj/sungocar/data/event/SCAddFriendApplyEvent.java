/*
 * Wraps an SCUserBean, not a contact bean, under the ContactData name; the constructor stores it
 * and the accessors read or replace it.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCUserBean;

public class SCAddFriendApplyEvent {
    private SCUserBean ContactData;

    public SCAddFriendApplyEvent(SCUserBean userbean){
        this.ContactData = userbean;
    }

    public SCUserBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCUserBean contactData) {
        ContactData = contactData;
    }
}
