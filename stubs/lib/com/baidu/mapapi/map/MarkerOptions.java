// Stand-in for com.baidu.mapapi.map.MarkerOptions of Baidu's map SDK, not the real SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng m_Position;
    private BitmapDescriptor m_Icon;

    public MarkerOptions position(LatLng position) {
        m_Position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m_Icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return m_Position;
    }

    public BitmapDescriptor getIcon() {
        return m_Icon;
    }
}
