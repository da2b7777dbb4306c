/*
 * List form of SCAddContactRequest: Data is an ArrayList of SCContactBean, null until setData
 * runs.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCAddContactsRequest extends SCBaseRequest{
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }
}
