// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult of Baidu's map search SDK, not the real SDK.
// The app only receives it in OnGetGeoCoderResultListener and never asks for a geocode.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
