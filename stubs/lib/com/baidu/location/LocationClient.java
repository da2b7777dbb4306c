// Stand-in for com.baidu.location.LocationClient of Baidu's location SDK (LocSDK), not the real SDK.
// It reads no GPS, cell or network data: it reports the position that a test or a setting gives,
// from LocationClient.SetLocation(...) or else from the system properties
// baidu.location.latitude, baidu.location.longitude and (optional) baidu.location.radius.
// The coordinates are reported as given, in whatever coordinate type the option names.
// With no position given it reports nothing. Listeners are called on the main thread, the first
// time right after start() and then every scanSpan ms (when scanSpan >= 1000) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static boolean bFixSet = false;
    private static double dFixLatitude;
    private static double dFixLongitude;
    private static float fFixRadius;

    private final Handler m_Handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> a_ListenerList = new CopyOnWriteArrayList<>();
    private LocationClientOption m_Option = new LocationClientOption();
    private boolean bStarted = false;

    private final Runnable m_Report = new Runnable() {
        @Override
        public void run() {
            Report();
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * 替身专用（测试用）：设定之后所有 LocationClient 报告的位置。radius 为定位精度（米），
     * 不大于 0 时报告的位置没有精度（hasRadius() 为 false）。
     */
    public static synchronized void SetLocation(double latitude, double longitude, float radius) {
        bFixSet = true;
        dFixLatitude = latitude;
        dFixLongitude = longitude;
        fFixRadius = radius;
    }

    /** 替身专用（测试用）：取消 SetLocation 设定的位置，之后只看系统属性 */
    public static synchronized void ClearLocation() {
        bFixSet = false;
    }

    private static synchronized BDLocation GetFix() {
        double latitude;
        double longitude;
        float radius;
        if (bFixSet) {
            latitude = dFixLatitude;
            longitude = dFixLongitude;
            radius = fFixRadius;
        } else {
            String tLatitude = System.getProperty("baidu.location.latitude");
            String tLongitude = System.getProperty("baidu.location.longitude");
            if (tLatitude == null || tLongitude == null)
                return null;
            try {
                latitude = Double.parseDouble(tLatitude.trim());
                longitude = Double.parseDouble(tLongitude.trim());
                radius = Float.parseFloat(System.getProperty("baidu.location.radius", "0").trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        BDLocation location = new BDLocation(latitude, longitude);
        if (radius > 0)
            location.setRadius(radius);
        return location;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null)
            m_Option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !a_ListenerList.contains(listener))
            a_ListenerList.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        a_ListenerList.remove(listener);
    }

    public void start() {
        if (bStarted)
            return;
        bStarted = true;
        m_Handler.post(m_Report);
    }

    public void stop() {
        bStarted = false;
        m_Handler.removeCallbacks(m_Report);
    }

    private void Report() {
        if (!bStarted)
            return;
        BDLocation location = GetFix();
        if (location != null) {
            for (BDLocationListener listener : a_ListenerList)
                listener.onReceiveLocation(location);
        }
        if (bStarted && m_Option.nScanSpan >= 1000)
            m_Handler.postDelayed(m_Report, m_Option.nScanSpan);
    }
}
