/*
 * Wraps one SCIMUserBean under the ContactData field; the constructor sets it and the setter can
 * swap it afterwards.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCIMUserBean;

public class SCAddFriendTalkEvent {
    private SCIMUserBean ContactData;

    public SCAddFriendTalkEvent(SCIMUserBean contactBean){
        this.ContactData = contactBean;
    }

    public SCIMUserBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCIMUserBean contactData) {
        ContactData = contactData;
    }
}
