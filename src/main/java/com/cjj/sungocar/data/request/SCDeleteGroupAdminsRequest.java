package com.cjj.sungocar.data.request;

import java.util.ArrayList;

public class SCDeleteGroupAdminsRequest extends SCBaseRequest{
    /**
     * This Id hides the base class field, and the overrides touch only this copy.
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
