// Stand-in for com.baidu.location.LocationClientOption of Baidu's location SDK (LocSDK), not the real SDK.
package com.baidu.location;

public class LocationClientOption {

    boolean bOpenGps = false;
    String tCoorType = "gcj02";
    int nScanSpan = 0;          // 小于 1000 毫秒时只定位一次

    public void setOpenGps(boolean open) {
        bOpenGps = open;
    }

    public void setCoorType(String coorType) {
        tCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        nScanSpan = scanSpan;
    }
}
