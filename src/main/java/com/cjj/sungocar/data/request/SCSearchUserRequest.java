/*
 * User search request with a keyword, deleted and disabled flags, and start and end date-time
 * strings on top of the paging of SCPagedParamRequest. These are the same five fields as in
 * SCSearchParamRequest, but they are declared here directly rather than inherited. As a result, an
 * instance cannot be passed where an SCSearchParamRequest is expected.
 */
package com.cjj.sungocar.data.request;

public class SCSearchUserRequest extends SCPagedParamRequest {
    private String Keyword;
    private Boolean Deleted;
    private Boolean Disabled;
    private String StartDateTime;
    private String EndDateTime;

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
