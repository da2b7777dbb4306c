// Stand-in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener of Baidu's map search SDK, not the real SDK.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
