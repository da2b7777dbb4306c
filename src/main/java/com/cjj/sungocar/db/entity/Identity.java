/*
 * Plain data holder for an identity record. It holds the record's Id, the owner and admin user
 * ids, a part flag and a group type code, plus the user's id, identity id, number string, phone
 * and name. Accessors read and write the fields directly without validation.
 */
package com.cjj.sungocar.db.entity;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class Identity {
    @NonNull
    String Id;
    String OwnerId;
    /**
     * Boxed types let Part and GroupType be null when unset.
     */
    Boolean Part;
    Integer GroupType;
    ArrayList<String> AdminUserIds;
    /**
     * Like Id, userId carries non-null annotations on the field, the getter and the setter
     * parameter, but nothing here enforces them at runtime.
     */
    @NonNull
    String userId;
    String identityID;
    String noString;
    String phone;
    String name;

    @NonNull
    public String getId() {
        return Id;
    }

    public void setId(@NonNull String id) {
        Id = id;
    }

    public Boolean getPart() {
        return Part;
    }

    public void setPart(Boolean part) {
        Part = part;
    }

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getAdminUserIds() {
        return AdminUserIds;
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        AdminUserIds = adminUserIds;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getNoString() {
        return noString;
    }

    public void setNoString(String noString) {
        this.noString = noString;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
