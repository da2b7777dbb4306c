/*
 * Search request adding a contact type and a user type as boxed Integers and a From string to the
 * keyword, filter and paging fields of SCSearchParamRequest; each added field is null until set.
 */
package com.cjj.sungocar.data.request;

public class SCSearchContactRequest extends SCSearchParamRequest {
    private Integer ContactType;
    private Integer UserType;
    private String From;

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public Integer getUserType() {
        return UserType;
    }

    public void setUserType(Integer userType) {
        UserType = userType;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }
}
