/*
 * Request object holding a single int province ID, which reads 0 until a caller sets it.
 */
package com.cjj.sungocar.data.request;

public class SCGetCitysRequest extends SCBaseRequest {
    private int ProvinceID;

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int id) {
        this.ProvinceID = id;
    }

}
