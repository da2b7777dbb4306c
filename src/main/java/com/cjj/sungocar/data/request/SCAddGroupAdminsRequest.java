/*
 * Request whose Data is a list of plain strings, on top of SCBaseRequest's common fields.
 */
package com.cjj.sungocar.data.request;

import java.util.ArrayList;

public class SCAddGroupAdminsRequest extends SCBaseRequest{
    private ArrayList<String> Data;

    public ArrayList<String> getData() {
        return Data;
    }

    public void setData(ArrayList<String> data) {
        Data = data;
    }
}
