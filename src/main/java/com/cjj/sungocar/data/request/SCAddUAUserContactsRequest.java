/*
 * List form of SCAddUAUserContactRequest: Data is an ArrayList of SCContactBean, matching
 * SCAddContactsRequest in shape.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCAddUAUserContactsRequest extends SCBaseRequest{
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }
}
