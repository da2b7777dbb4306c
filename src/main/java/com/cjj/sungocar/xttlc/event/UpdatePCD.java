/*
 * Holds three boxed Integer IDs (ProvinceID, CityID, DistrictID) and a PCDName text. All four
 * fields start as null until their setters run, so a reader must null-check the IDs before
 * unboxing them. Each setter stores its argument with no validation.
 */
package com.cjj.sungocar.xttlc.event;

public class UpdatePCD {
    Integer ProvinceID;
    Integer DistrictID;
    Integer CityID;
    String PCDName;

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }
}
