/*
 * List form of SCAddFriendApplyRequest: Data holds an ArrayList of SCFriendApplyBean, and setData
 * stores the list reference as given.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCFriendApplyBean;

import java.util.ArrayList;

public class SCAddFriendApplysRequest extends SCBaseRequest{
    private ArrayList<SCFriendApplyBean> Data;

    public ArrayList<SCFriendApplyBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCFriendApplyBean> data) {
        Data = data;
    }
}
