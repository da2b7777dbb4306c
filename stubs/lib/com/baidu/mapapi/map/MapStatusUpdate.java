// Stand-in for com.baidu.mapapi.map.MapStatusUpdate of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus m_Status;

    MapStatusUpdate(MapStatus status) {
        m_Status = status;
    }
}
