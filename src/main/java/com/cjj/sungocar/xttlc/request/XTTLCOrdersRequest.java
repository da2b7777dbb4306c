/*
 * Extends the paged keyword request with filters for a line id, a start and end time, a search
 * type and a send/receive choice; every added field starts null until set.
 */
package com.cjj.sungocar.xttlc.request;

public class XTTLCOrdersRequest extends XTTLCCarCitysRequest {
    /**
     * SearchType and SendReceive are boxed Integers, so unlike the inherited int paging fields
     * they can stay null when left unset.
     */
    Integer SearchType;
    String LineId;
    /**
     * Both times are plain strings, and no format or order between them is checked here.
     */
    String StartDateTime;
    String EndDateTime;
    Integer SendReceive;

    public Integer getSendReceive() {
        return SendReceive;
    }

    public void setSendReceive(Integer sendReceive) {
        SendReceive = sendReceive;
    }

    public Integer getSearchType() {
        return SearchType;
    }

    public void setSearchType(Integer searchType) {
        SearchType = searchType;
    }

    public String getLineId() {
        return LineId;
    }

    public void setLineId(String lineId) {
        LineId = lineId;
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
