// Stand-in for com.baidu.mapapi.map.InfoWindow of Baidu's map SDK, not the real SDK.
// A view shown over the map with its bottom centre yOffset pixels below the given point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View m_View;
    final LatLng m_Position;
    final int nYOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        m_View = view;
        m_Position = position;
        nYOffset = yOffset;
    }
}
