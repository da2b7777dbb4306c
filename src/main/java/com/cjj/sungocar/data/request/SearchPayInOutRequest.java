/*
 * Search request adding one boxed Integer Type, null until set.
 */
package com.cjj.sungocar.data.request;

public class SearchPayInOutRequest extends SCSearchParamRequest {
  Integer Type;

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
