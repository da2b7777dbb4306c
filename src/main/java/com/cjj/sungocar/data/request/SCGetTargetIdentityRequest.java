/*
 * Request holding one SCUserBean in its UAUser field; the setter keeps the passed reference, not a
 * copy.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCUserBean;

public class SCGetTargetIdentityRequest extends SCBaseRequest {
    private SCUserBean UAUser;

    public SCUserBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCUserBean UAUser) {
        this.UAUser = UAUser;
    }
}
