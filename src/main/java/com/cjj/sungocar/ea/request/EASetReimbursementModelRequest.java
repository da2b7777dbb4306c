/*
 * Carries one whole ReimbursementModelBean as Data, together with the enterprise id inherited from
 * EAGetEnterpriseInfoRequest.
 */
package com.cjj.sungocar.ea.request;

import com.cjj.sungocar.ea.bean.ReimbursementModelBean;

public class EASetReimbursementModelRequest extends EAGetEnterpriseInfoRequest {
    ReimbursementModelBean Data;

    public ReimbursementModelBean getData() {
        return Data;
    }

    public void setData(ReimbursementModelBean data) {
        Data = data;
    }
}
