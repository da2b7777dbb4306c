/*
 * Adds paging and a keyword to BaseNetRequest's typed Data; PageIndex and PageSize are ints that
 * stay 0 until set, and keyword stays null.
 */
package com.cjj.sungocar.data.request;

public class BaseNetSearchRequest<T> extends BaseNetRequest<T>{
    int PageIndex;
    int PageSize;
    String keyword;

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
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
