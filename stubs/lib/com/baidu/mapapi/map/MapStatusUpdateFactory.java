// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
