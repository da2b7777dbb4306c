/*
 * Search request carrying an ArrayList of SCContactBean in Data; the getter and setter share the
 * list object rather than copying it.
 */
package com.cjj.sungocar.data.request;

import com.cjj.sungocar.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCUploadPhonebookRequest extends SCSearchParamRequest {
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }

}
