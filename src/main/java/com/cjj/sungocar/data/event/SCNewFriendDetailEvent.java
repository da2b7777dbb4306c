/*
 * Wraps one SCFriendApplyBean, stored under the ContactData name, set by the constructor and
 * replaceable through setContactData.
 */
package com.cjj.sungocar.data.event;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

public class SCNewFriendDetailEvent {
    private SCFriendApplyBean ContactData;

    public SCFriendApplyBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCFriendApplyBean contactData) {
        ContactData = contactData;
    }

    public SCNewFriendDetailEvent(SCFriendApplyBean contactBean) {
        this.ContactData = contactBean;
    }
}
