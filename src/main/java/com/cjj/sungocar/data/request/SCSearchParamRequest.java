/*
 * Search base that adds a keyword, deleted and disabled flags, and start and end date-time strings
 * to the paging of SCPagedParamRequest. The flags are boxed Booleans, so they can be null as well
 * as true or false. Many search requests here extend it to share these fields.
 */
package com.cjj.sungocar.data.request;

public class SCSearchParamRequest extends SCPagedParamRequest {
    private String Keyword;
    private Boolean Deleted;
    private Boolean Disabled;
    /**
     * Both dates are kept as plain strings; nothing here parses them or checks their format.
     */
    private String StartDateTime;
    private String EndDateTime;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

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
}
