/*
 * Search request that adds a group type and three boolean switches to the keyword, filter and
 * paging fields of SCSearchParamRequest. All four added fields are boxed, so each stays null
 * unless set, which lets a caller leave any of them out.
 */
package com.cjj.sungocar.data.request;

public class SCMyGroupsRequest extends SCSearchParamRequest {

    private Integer GroupType;
    private Boolean Managed;
    private Boolean NotIncludePartDiscuss;
    private Boolean FillIMUser;

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public Boolean getManaged() {
        return Managed;
    }

    public void setManaged(Boolean managed) {
        Managed = managed;
    }

    public Boolean getNotIncludePartDiscuss() {
        return NotIncludePartDiscuss;
    }

    public void setNotIncludePartDiscuss(Boolean notIncludePartDiscuss) {
        NotIncludePartDiscuss = notIncludePartDiscuss;
    }

    public Boolean getFillIMUser() {
        return FillIMUser;
    }

    public void setFillIMUser(Boolean fillIMUser) {
        FillIMUser = fillIMUser;
    }
}
