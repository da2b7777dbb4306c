/*
 * Carries one UpdateReimbursementSetBean as Data, together with the enterprise id inherited from
 * EAGetEnterpriseInfoRequest.
 */
package com.cjj.sungocar.ea.request;

import com.cjj.sungocar.ea.bean.UpdateReimbursementSetBean;

public class EAUpdateReimbursementSetRequest extends EAGetEnterpriseInfoRequest{
    UpdateReimbursementSetBean Data;

    public UpdateReimbursementSetBean getData() {
        return Data;
    }

    public void setData(UpdateReimbursementSetBean data) {
        Data = data;
    }
}
