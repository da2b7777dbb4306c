package com.cjj.sungocar.data.request;

import java.util.ArrayList;

public class SCAddGroupMembersRequest extends SCBaseRequest{
    /**
     * This Id hides the base class field, and the overridden accessors use only this copy while
     * the base field stays null.
     */
    private String Id;
    private ArrayList<String> Data;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public ArrayList<String> getData() {
        return Data;
    }

    public void setData(ArrayList<String> data) {
        Data = data;
    }
}
