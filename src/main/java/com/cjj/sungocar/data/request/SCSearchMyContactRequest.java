/*
 * Contact search request holding From, a contact type, a keyword, a page index and a page size. It
 * extends SCBaseRequest directly, so its keyword and paging fields are its own. Its three ints are
 * primitives that read 0 when unset, while the boxed fields of SCSearchContactRequest read null
 * and its page defaults are 1 and 999.
 */
package com.cjj.sungocar.data.request;

public class SCSearchMyContactRequest extends SCBaseRequest {
    private String From;
    private int ContactType;
    private String Keyword;
    private int PageIndex;
    private int PageSize;

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public int getContactType() {
        return ContactType;
    }

    public void setContactType(int contactType) {
        ContactType = contactType;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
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
}
