/*
 * Holds three strings for one car city, Address, PCDName and CarCityName, each with a getter and
 * setter and no default or check.
 */
package com.cjj.sungocar.xttlc.bean;

public class XTTLCCarCity extends BaseBean {
    String Address;
    String PCDName;
    String CarCityName;

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getCarCityName() {
        return CarCityName;
    }

    public void setCarCityName(String carCityName) {
        CarCityName = carCityName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
