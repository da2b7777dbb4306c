// Stand-in for com.baidu.mapapi.map.MyLocationData of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

public class MyLocationData {

    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static class Builder {

        private double dLatitude = 0.0;
        private double dLongitude = 0.0;
        private float fAccuracy = 0f;
        private float fDirection = 0f;

        public Builder() {
        }

        public Builder latitude(double latitude) {
            dLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            dLongitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            fAccuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            fDirection = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(dLatitude, dLongitude, fAccuracy, fDirection);
        }
    }
}
