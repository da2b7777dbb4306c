/*
 * Carries a coordinate pair and an address string, all set at construction and changeable through
 * setters.
 */
package com.cjj.sungocar.data.event;

public class SCGotoLocationEvent {
    private double Longitude;
    private double Latitude;
    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
    /**
     * Takes longitude first and latitude second: for example, (116.4, 39.9, address) stores 116.4
     * as Longitude. Swapping the two arguments silently swaps the point.
     */
    public SCGotoLocationEvent(double mLongitude, double mLatitude, String Address)
    {
        this.Longitude = mLongitude;
        this.Latitude = mLatitude;
        this.Address = Address;

    }
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double mlongitude) {
        this.Longitude = mlongitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double mlatitude) {
        this.Latitude = mlatitude;
    }
}
