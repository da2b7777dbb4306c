/*
 * Request with page size and page index as boxed Integers, so either can stay null when unset;
 * unlike SCPagedParamRequest it sets no defaults.
 */
package com.cjj.sungocar.data.request;

public class SCGetShopsRequest extends SCBaseRequest {

    private Integer PageSize;
    private Integer PageIndex;

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }
}
