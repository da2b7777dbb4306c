/*
 * Adds one Boolean flag to the inherited paging and keyword fields; being boxed, it stays null
 * until set, which differs from false.
 */
package com.cjj.sungocar.xttlc.request;

public class XTTLCSearchOutletsRequest extends XTTLCCarCitysRequest {
    Boolean SeachCompanyAllLine;

    public Boolean getSeachCompanyAllLine() {
        return SeachCompanyAllLine;
    }

    public void setSeachCompanyAllLine(Boolean seachCompanyAllLine) {
        SeachCompanyAllLine = seachCompanyAllLine;
    }
}
