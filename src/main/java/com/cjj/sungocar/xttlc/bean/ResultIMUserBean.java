/*
 * Wraps an IMUserBean with its contact type, contact remark list, membership flag and a number
 * string. Unlike the other beans here, it does not extend BaseBean.
 */
package com.cjj.sungocar.xttlc.bean;

import java.util.ArrayList;

public class ResultIMUserBean {
    Integer ContactType;
    IMUserBean IMUser;
    ArrayList<ContactRemarkBean> ContactRemarks;
    /**
     * The field is lowercase isMember, but its accessors are getMember and setMember. It has no
     * default, so getMember returns null until set.
     */
    Boolean isMember;

    String NumberString;

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public Boolean getMember() {
        return isMember;
    }

    public void setMember(Boolean member) {
        isMember = member;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public IMUserBean getIMUser() {
        return IMUser;
    }

    public void setIMUser(IMUserBean IMUser) {
        this.IMUser = IMUser;
    }

    public ArrayList<ContactRemarkBean> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(ArrayList<ContactRemarkBean> contactRemarks) {
        ContactRemarks = contactRemarks;
    }
}
