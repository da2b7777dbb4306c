/*
 * Carries an enterprise id on top of SCBaseRequest, and several request types below extend it to
 * inherit that id.
 */
package com.cjj.sungocar.ea.request;

import com.cjj.sungocar.data.request.SCBaseRequest;

public class EAGetEnterpriseInfoRequest extends SCBaseRequest{
    String EnterpriseId;

    public String getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        EnterpriseId = enterpriseId;
    }
}
