/*
 * Adds an enterprise id to the fields inherited from SCSearchParamRequest, declaring its own copy
 * instead of extending EAGetEnterpriseInfoRequest.
 */
package com.cjj.sungocar.ea.request;

import com.cjj.sungocar.data.request.SCSearchParamRequest;

public class EAReimbursementModelsRequest extends SCSearchParamRequest{
    String EnterpriseId;

    public String getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        EnterpriseId = enterpriseId;
    }
}
