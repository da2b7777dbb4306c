/*
 * Its Result holds one EnterpriseInfoBean. Everything else in the response comes from
 * SCBaseResponse.
 */
package com.cjj.sungocar.ea.response;

import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.EnterpriseInfoBean;

public class EAGetEnterpriseInfoResponse extends SCBaseResponse {
    EnterpriseInfoBean Result; // 返回的消息的主体内容

    public EnterpriseInfoBean getResult() {
        return Result;
    }

    public void setResult(EnterpriseInfoBean result) {
        Result = result;
    }

}
