/*
 * Search request adding one boxed Integer ApplyType, null until set, to SCSearchParamRequest.
 */
package com.cjj.sungocar.data.request;

public class SCSearchFriendApplyRequest extends SCSearchParamRequest {
    private Integer ApplyType;

    public Integer getApplyType() {
        return ApplyType;
    }

    public void setApplyType(Integer applyType) {
        ApplyType = applyType;
    }

}
