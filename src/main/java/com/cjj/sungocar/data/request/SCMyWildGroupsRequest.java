/*
 * Search request adding one boxed Integer Data field, null until set, to SCSearchParamRequest.
 */
package com.cjj.sungocar.data.request;

public class SCMyWildGroupsRequest extends SCSearchParamRequest {
    private Integer Data;

    public Integer getData() {
        return Data;
    }

    public void setData(Integer data) {
        Data = data;
    }
}
