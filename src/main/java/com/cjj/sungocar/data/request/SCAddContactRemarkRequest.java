/*
 * Request wrapping one ContactRemark as its Data, alongside the common fields from SCBaseRequest.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.ContactRemark;

public class SCAddContactRemarkRequest extends SCBaseRequest{
    private ContactRemark Data;

    public ContactRemark getData() {
        return Data;
    }

    public void setData(ContactRemark data) {
        Data = data;
    }
}
