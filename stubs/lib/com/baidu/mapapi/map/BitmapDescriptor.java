// Stand-in for com.baidu.mapapi.map.BitmapDescriptor of Baidu's map SDK, not the real SDK.
// It names the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int nResourceId;

    BitmapDescriptor(int resourceId) {
        nResourceId = resourceId;
    }
}
