// Stand-in for com.baidu.mapapi.map.BaiduMap of Baidu's map SDK, not the real SDK.
// It keeps the map status, the overlays, the info window and the my-location data that the app
// sets; the MapView stand-in shows the info window and turns taps into map clicks.
// It starts, like the SDK, centred on Beijing (39.914935, 116.403119) at zoom 12.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final MapView m_MapView;
    private MapStatus m_Status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, 0f);
    private final List<OverlayOptions> a_OverlayList = new ArrayList<>();
    private InfoWindow m_InfoWindow = null;
    private OnMapClickListener m_ClickListener = null;
    private MyLocationConfiguration m_LocationConfiguration = null;
    private MyLocationData m_LocationData = null;
    private boolean bMyLocationEnabled = false;

    BaiduMap(MapView mapView) {
        m_MapView = mapView;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        m_ClickListener = listener;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        m_LocationConfiguration = configuration;
    }

    /**
     * This stub only stores the flag, configuration and data and never draws a location marker,
     * unlike the SDK, which shows the my-location layer on the map when it is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        bMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        m_LocationData = data;
    }

    public MyLocationData getLocationData() {
        return m_LocationData;
    }

    /** 占位地图没有动画，直接设为目标状态 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null || update.m_Status == null)
            return;
        m_Status = m_Status.Merge(update.m_Status);
        m_MapView.requestLayout();
    }

    public MapStatus getMapStatus() {
        return m_Status;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null)
            a_OverlayList.add(options);
    }

    /** 清除所有覆盖物和信息窗 */
    public void clear() {
        a_OverlayList.clear();
        SetInfoWindow(null);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        SetInfoWindow(infoWindow);
    }

    /** 替身专用（测试用）：当前地图上的覆盖物，按添加顺序 */
    public List<OverlayOptions> GetOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(a_OverlayList));
    }

    InfoWindow GetInfoWindow() {
        return m_InfoWindow;
    }

    private void SetInfoWindow(InfoWindow infoWindow) {
        if (m_InfoWindow != null)
            m_MapView.removeView(m_InfoWindow.m_View);
        m_InfoWindow = infoWindow;
        if (infoWindow != null && infoWindow.m_View != null)
            m_MapView.AddInfoWindowView(infoWindow.m_View);
    }

    void Click(LatLng point) {
        if (m_ClickListener != null)
            m_ClickListener.onMapClick(point);
    }

    void Restore(MapStatus status) {
        m_Status = m_Status.Merge(status);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}
