/*
 * Request carrying an SCEnterpriseBean under the name UAUser, unlike SCEditGroup2Request, which
 * sends an SCGroupBean as Data.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCEnterpriseBean;

public class SCEditGroupRequest extends SCBaseRequest{
    private SCEnterpriseBean UAUser;

    public SCEnterpriseBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCEnterpriseBean UAUser) {
        this.UAUser = UAUser;
    }

}
