package com.cjj.sungocar.data.request;

/**
 * 位置消息的消息体（Body）：经度、纬度和地点名称
 */
public class SCLBSMsgRequest {
    private double longitude;
    private double latitude;
    private String poi;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
