/*
 * Carries one GetReimbursementBean as Data, with the enterprise id inherited from
 * EAGetEnterpriseInfoRequest.
 */
package com.cjj.sungocar.ea.request;

import com.cjj.sungocar.ea.bean.GetReimbursementBean;

public class EAUpdateReimbursementRequset extends EAGetEnterpriseInfoRequest {
    GetReimbursementBean Data;

    public GetReimbursementBean getData() {
        return Data;
    }

    public void setData(GetReimbursementBean data) {
        Data = data;
    }
}
