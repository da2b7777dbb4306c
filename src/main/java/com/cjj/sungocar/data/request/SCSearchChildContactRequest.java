/*
 * Request holding an SCGroupBean, a keyword, and its own page index and page size. It extends
 * SCBaseRequest rather than SCPagedParamRequest, so the paging fields are primitive ints that read
 * 0 when unset, not 1 and 999.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCGroupBean;

public class SCSearchChildContactRequest extends SCBaseRequest {

    private SCGroupBean Group;
    private int PageIndex;
    private int PageSize;
    private String Keyword;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }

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
