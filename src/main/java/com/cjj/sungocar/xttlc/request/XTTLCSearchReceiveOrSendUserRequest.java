/*
 * Adds an outlet id and name, a sender flag and a text search type to the inherited paging and
 * keyword fields.
 */
package com.cjj.sungocar.xttlc.request;

public class XTTLCSearchReceiveOrSendUserRequest extends XTTLCCarCitysRequest {
    String OutletId;
    String OutletName;
    /**
     * Primitive boolean, so it defaults to false; its accessors are named isSender and setSender,
     * not after the field.
     */
    boolean IsSender;
    /**
     * Here SearchType is a String, while XTTLCOrdersRequest declares its own SearchType as an
     * Integer.
     */
    String SearchType;

    public String getOutletId() {
        return OutletId;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    public boolean isSender() {
        return IsSender;
    }

    public void setSender(boolean sender) {
        IsSender = sender;
    }

    public String getSearchType() {
        return SearchType;
    }

    public void setSearchType(String searchType) {
        SearchType = searchType;
    }
}
