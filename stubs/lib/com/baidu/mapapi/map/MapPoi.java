// Stand-in for com.baidu.mapapi.map.MapPoi of Baidu's map SDK, not the real SDK.
// The stand-in map draws no points of interest, so it never reports a POI click.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private final LatLng m_Position;
    private final String tName;

    MapPoi(LatLng position, String name) {
        m_Position = position;
        tName = name;
    }

    public LatLng getPosition() {
        return m_Position;
    }

    public String getName() {
        return tName;
    }
}
