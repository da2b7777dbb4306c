/*
 * List form of SCAddToBlacklistRequest: Data is an ArrayList of SCBlacklistBean, stored by
 * reference through setData.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCAddToBlacklistsRequest extends SCBaseRequest{
    private ArrayList<SCBlacklistBean> Data;

    public ArrayList<SCBlacklistBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCBlacklistBean> data) {
        Data = data;
    }
}
