// Stand-in for com.baidu.mapapi.search.core.PoiInfo of Baidu's map search SDK, not the real SDK.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
}
