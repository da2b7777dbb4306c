/*
 * Request holding an ArrayList of SCBlacklistBean; the getter and setter share that list object,
 * so outside edits to it show here.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCRemoveBlacklistsRequest extends SCBaseRequest {
    private ArrayList<SCBlacklistBean> Data;

    public ArrayList<SCBlacklistBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCBlacklistBean> data) {
        Data = data;
    }
}
