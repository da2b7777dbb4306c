// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
