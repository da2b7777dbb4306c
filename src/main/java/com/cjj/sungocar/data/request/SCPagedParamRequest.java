/*
 * Base for paged requests, holding page index and page size as boxed Integers.
 */
package com.cjj.sungocar.data.request;

public class SCPagedParamRequest extends SCBaseRequest {

    /**
     * Defaults are index 1 and size 999, though a setter can still put null here.
     */
    private Integer PageIndex = 1;
    private Integer PageSize = 999;

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

}
