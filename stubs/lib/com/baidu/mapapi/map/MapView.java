// Stand-in for com.baidu.mapapi.map.MapView of Baidu's map SDK, not the real SDK.
// A plain placeholder: a solid background with no tiles, markers or POIs drawn. It shows the
// BaiduMap's info window as a child view at its point, and a tap reports onMapClick with the
// point under the finger (Web Mercator around the map status' target and zoom; performClick()
// reports the target, the centre of the view).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFE9E5DC;

    private final BaiduMap m_Map = new BaiduMap(this);
    private float fDownX;
    private float fDownY;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public BaiduMap getMap() {
        return m_Map;
    }

    /** 恢复 onSaveInstanceState 保存的地图状态 */
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("MapView.Zoom")) {
            m_Map.Restore(new MapStatus(new LatLng(savedInstanceState.getDouble("MapView.Latitude"),
                    savedInstanceState.getDouble("MapView.Longitude")),
                    savedInstanceState.getFloat("MapView.Zoom"),
                    savedInstanceState.getFloat("MapView.Overlook")));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = m_Map.getMapStatus();
        outState.putDouble("MapView.Latitude", status.target.latitude);
        outState.putDouble("MapView.Longitude", status.target.longitude);
        outState.putFloat("MapView.Zoom", status.zoom);
        outState.putFloat("MapView.Overlook", status.overlook);
    }

    /** 占位地图没有渲染线程，无需暂停或恢复 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        m_Map.clear();
    }

    void AddInfoWindowView(View view) {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = m_Map.GetInfoWindow();
        if (infoWindow != null && infoWindow.m_View != null && infoWindow.m_Position != null) {
            View view = infoWindow.m_View;
            double[] point = ToScreen(infoWindow.m_Position);
            view.setTranslationX((float) point[0] - view.getLeft() - view.getWidth() / 2f);
            view.setTranslationY((float) point[1] - view.getTop() - view.getHeight() + infoWindow.nYOffset);
        }
    }

    /**
     * Unlike the SDK's MapView, which pans, zooms and rotates the map on gestures, this stub
     * ignores drags and pinches. An up event within the touch slop of its down event counts as a
     * tap and is reported as a map click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fDownX = event.getX();
                fDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - fDownX) <= slop && Math.abs(event.getY() - fDownY) <= slop)
                    m_Map.Click(FromScreen(event.getX(), event.getY()));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        m_Map.Click(m_Map.getMapStatus().target);
        return true;
    }

    // Web Mercator：缩放级别 z 时整个世界宽 256 * 2^z dp
    private double WorldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2.0, m_Map.getMapStatus().zoom);
    }

    private static double WorldX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double WorldY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * world;
    }

    private LatLng FromScreen(float x, float y) {
        LatLng target = m_Map.getMapStatus().target;
        double world = WorldSize();
        double px = WorldX(target.longitude, world) + (x - getWidth() / 2.0);
        double py = WorldY(target.latitude, world) + (y - getHeight() / 2.0);
        double longitude = px / world * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * py / world))));
        return new LatLng(latitude, longitude);
    }

    private double[] ToScreen(LatLng position) {
        LatLng target = m_Map.getMapStatus().target;
        double world = WorldSize();
        double x = WorldX(position.longitude, world) - WorldX(target.longitude, world) + getWidth() / 2.0;
        double y = WorldY(position.latitude, world) - WorldY(target.latitude, world) + getHeight() / 2.0;
        return new double[]{x, y};
    }
}
