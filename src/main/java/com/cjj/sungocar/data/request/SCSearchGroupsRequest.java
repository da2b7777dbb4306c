/*
 * Search request adding a boxed group type and a boxed FillIMUser flag to SCSearchParamRequest;
 * both stay null until set, and both also appear in SCMyGroupsRequest.
 */
package com.cjj.sungocar.data.request;

public class SCSearchGroupsRequest extends SCSearchParamRequest {

    private Integer GroupType;
    private Boolean FillIMUser;

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public Boolean getFillIMUser() {
        return FillIMUser;
    }

    public void setFillIMUser(Boolean fillIMUser) {
        FillIMUser = fillIMUser;
    }
}
