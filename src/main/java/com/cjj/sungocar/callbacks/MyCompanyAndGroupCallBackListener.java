/*
 * Listener for SCMyEnterprisesResponse results with Throwable errors, adding onManageData as a
 * second path for the same response type.
 */
package com.cjj.sungocar.callbacks;

import com.cjj.sungocar.data.response.SCMyEnterprisesResponse;

public interface MyCompanyAndGroupCallBackListener extends CallBackListener<SCMyEnterprisesResponse,Throwable>{
    void onManageData(SCMyEnterprisesResponse sCMyEnterprisesResponse);
}
