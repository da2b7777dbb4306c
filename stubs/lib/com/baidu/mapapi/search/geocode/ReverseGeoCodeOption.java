// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption of Baidu's map search SDK, not the real SDK.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng m_Location;

    public ReverseGeoCodeOption location(LatLng location) {
        m_Location = location;
        return this;
    }
}
