// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult of Baidu's map search SDK, not the real SDK.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    private final String tAddress;
    private final List<PoiInfo> a_PoiList;

    ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
        tAddress = address;
        a_PoiList = poiList;
    }

    public String getAddress() {
        return tAddress;
    }

    public List<PoiInfo> getPoiList() {
        return a_PoiList;
    }
}
