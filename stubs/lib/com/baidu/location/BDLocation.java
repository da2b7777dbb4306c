// Stand-in for com.baidu.location.BDLocation of Baidu's location SDK (LocSDK), not the real SDK.
// One position fix as LocationClient (the stand-in) reports it.
package com.baidu.location;

public class BDLocation {

    private double dLatitude;
    private double dLongitude;
    private float fRadius;
    private boolean bHasRadius = false;

    BDLocation(double latitude, double longitude) {
        dLatitude = latitude;
        dLongitude = longitude;
    }

    void setRadius(float radius) {
        fRadius = radius;
        bHasRadius = true;
    }

    public double getLatitude() {
        return dLatitude;
    }

    public double getLongitude() {
        return dLongitude;
    }

    /** 定位精度半径，单位米 */
    public float getRadius() {
        return fRadius;
    }

    public boolean hasRadius() {
        return bHasRadius;
    }
}
