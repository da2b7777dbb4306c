/*
 * Holds page index, page size and keyword values with defaults set, so a new instance is ready to
 * send; XTTLCOrdersRequest and three search requests extend it and inherit these fields.
 */
package com.cjj.sungocar.xttlc.request;

import com.cjj.sungocar.data.request.SCBaseRequest;

public class XTTLCCarCitysRequest extends SCBaseRequest {
    /**
     * Defaults to 1, and setPageIndex stores any int without checking it.
     */
    int PageIndex = 1;
    int PageSize = 100;
    String Keyword = "";

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
