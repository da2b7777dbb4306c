/*
 * Request object holding a single int city ID, which reads 0 until a caller sets it.
 */
package com.cjj.sungocar.data.request;

public class SCGetDistrictsRequest extends SCBaseRequest {
    private int CityID;

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int id) {
        this.CityID = id;
    }

}
