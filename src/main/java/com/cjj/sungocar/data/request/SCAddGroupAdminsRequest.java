package com.cjj.sungocar.data.request;

import java.util.ArrayList;

public class SCAddGroupAdminsRequest extends SCBaseRequest{
    /**
     * This private Id hides the base class field, and the overrides below read and write only this
     * copy, so the base Id stays null.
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
