/*
 * Holds an enterprise's number string, group name and list of admin user ids, exposed through
 * plain getters and setters that do no checks.
 */
package com.cjj.sungocar.ea.bean;

import java.util.List;

public class EnterpriseInfoBean {
    String NumberString;
    String GroupName;
    /**
     * This is null until it is set, and the getter returns this same list.
     */
    List<String> AdminUserIds;

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(List<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }
}
