/*
 * Holds a longitude, a latitude and an address text. The coordinates are boxed Doubles, so all
 * three fields start as null and stay null until they are set; callers must check them before
 * unboxing.
 */
package com.cjj.sungocar.xttlc.event;

public class UpdateGPS {
    Double Longitude;
    Double Latitude;
    String GPSAddress;

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }
}
